/*
 * A spinner adapter over Feedback subjects that treats the first entry as a disabled placeholder
 * drawn in light gray. Every other entry is enabled and drawn in black.
 */
package org.lorrario.photoideas.adapter

import android.content.Context
import android.graphics.Color
import org.lorrario.photoideas.net.response.Feedback

class DefaultSpinnerAdapter(context: Context, models: List<Feedback>) :
    SubjectSpinnerAdapter(context, models) {

    override fun getColor(position: Int): Int = when {
        isEnabled(position) -> Color.BLACK
        else -> Color.LTGRAY
    }

    override fun isEnabled(position: Int) = position != 0
}
