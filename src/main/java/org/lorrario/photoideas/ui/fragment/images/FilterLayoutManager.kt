package org.lorrario.photoideas.ui.fragment.images

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The filter chips' row.
 */
class FilterLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
