// Stand-in for com.willy.ratingbar.ScaleRatingBar (not served by any registry here)
package com.willy.ratingbar

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

class ScaleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RatingBar(context, attrs)
