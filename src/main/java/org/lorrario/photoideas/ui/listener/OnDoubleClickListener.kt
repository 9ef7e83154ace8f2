/*
 * Counts taps on a view and, 300 ms after a tap, reports a single or a double click to the
 * subclass.
 */
package org.lorrario.photoideas.ui.listener

import android.view.View

abstract class OnDoubleClickListener : View.OnClickListener {
    private var isBusy = false
    private var clicks = 0
    private val interval = 300L

    abstract fun onSingleClick(view: View)
    abstract fun onDoubleClick(view: View)

    override fun onClick(view: View) {
        if (!isBusy) {
            isBusy = true
            clicks++
            // Clicks gathered within the interval decide between a single and a double click
            view.postDelayed({
                // With taps 100 ms apart, the first callback sees 2 and resets, so the second sees
                // 0 and fires nothing.
                if (clicks >= 2) onDoubleClick(view)
                if (clicks == 1) onSingleClick(view)
                clicks = 0
            }, interval)

            isBusy = false
        }
    }
}
