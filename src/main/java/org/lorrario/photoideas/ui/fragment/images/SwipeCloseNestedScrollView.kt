/*
 * A NestedScrollView that also reports a rightward swipe to an optional listener. On move events
 * with history it records the gesture's starting point, then calls onSwipeRight once the finger
 * has travelled at least TOUCH_TRANSITION to the right with at most 30 of vertical drift. Gestures
 * that are mostly horizontal are consumed instead of scrolling. ACTION_DOWN, or any event without
 * history, resets the start point.
 */
package org.lorrario.photoideas.ui.fragment.images

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class SwipeCloseNestedScrollView : NestedScrollView {
    /**
     * Null means swipes are detected but not reported.
     */
    private var listener: SwipeListener? = null

    private var positionX = 0f

    private var positionY = 0f

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action != MotionEvent.ACTION_DOWN && ev.historySize > 0) {
            // Deltas run from the oldest batched sample to the current position.
            val dy: Float = ev.y - ev.getHistoricalY(0)
            val dx: Float = ev.x - ev.getHistoricalX(0)

            // Remember where the gesture started
            if (positionX == 0f) {
                this.positionX = ev.x
                this.positionY = ev.y
            }

            // The zero checks treat 0 as "unset". For example, a start at x=50, y=400 and a
            // current point at x=160, y=420 gives 110 ≥ 100 and a drift of 20 within 0..30, so the
            // listener fires.
            if (ev.x - positionX >= TOUCH_TRANSITION &&
                this.positionX != 0f &&
                ev.x != 0f &&
                (Math.abs(ev.y - positionY) in 0f..30f) &&
                this.positionY != 0f &&
                ev.y != 0f) listener?.onSwipeRight()

            // Mostly horizontal moves are consumed without scrolling
            return Math.abs(dy) <= Math.abs(dx) || super.onTouchEvent(ev)
        } else {
            // The start point is cleared so the next gesture records a fresh origin.
            this.positionX = 0f
            this.positionY = 0f
            return super.onTouchEvent(ev)
        }
    }

    fun setSwipeListener(listener: SwipeListener?) {
        this.listener = listener
    }

    interface SwipeListener {
        fun onSwipeRight()
    }

    companion object {
        /**
         * The minimum rightward travel, in MotionEvent coordinates, that counts as a swipe.
         */
        private const val TOUCH_TRANSITION = 100F
    }
}
