/*
 * Animates a view's height open or closed over 500 ms with an accelerating curve. Both functions
 * measure the view at its parent's exact width with unbounded height to get its wrapped height. On
 * each frame they then set layoutParams.height to that height scaled by the animated fraction.
 * expandVertical grows the view from 0 and ends at WRAP_CONTENT; hideVertical shrinks it to 0 and
 * ends with it GONE. An optional AnimationListener is called after the final state has been set.
 */
package org.lorrario.photoideas.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

fun View.expandVertical(listener: AnimationListener? = null) {
    // The parent's width, exactly, and any height: the height the content wraps to at that width.
    measure(
        View.MeasureSpec.makeMeasureSpec((parent as? View)?.width ?: 0, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val targetHeight =
        measuredHeight
    // Height is set to 0 before the view becomes visible, so it never shows at full size before
    // the first frame.
    layoutParams.height = 0
    visibility = View.VISIBLE
    val animator =
        ValueAnimator.ofInt(measuredHeight, targetHeight)
    animator.interpolator = AccelerateInterpolator()
    animator.duration = 500
    animator.addUpdateListener { animation ->

        val lp = layoutParams
        // For example, a target of 200 px at fraction 0.25 gives a height of 50 px.
        lp.height = (targetHeight * animation.animatedFraction).toInt()
        // Reassigning layoutParams makes the view lay out again; changing the height field alone
        // would not.
        layoutParams = lp

    }
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Ends on WRAP_CONTENT rather than the measured pixel value, so the view can still
            // resize when its content changes later.
            layoutParams.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
            listener?.onEndAnimation()
        }
    })
    animator.start()
}


fun View.hideVertical(listener: AnimationListener? = null) {
    // The parent's width, exactly, and any height: the height the content wraps to at that width.
    measure(
        View.MeasureSpec.makeMeasureSpec((parent as? View)?.width ?: 0, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val targetHeight =
        measuredHeight

    // The view stays visible while it shrinks; it is hidden only when the animation ends.
    visibility = View.VISIBLE
    val animator =
        ValueAnimator.ofInt(measuredHeight, 0)
    animator.interpolator = AccelerateInterpolator()
    animator.duration = 500
    animator.addUpdateListener { animation ->

        val lp = layoutParams
        // For example, a target of 200 px at fraction 0.25 gives a height of 150 px.
        lp.height =
            (targetHeight - targetHeight * animation.animatedFraction).toInt()

        layoutParams = lp

    }
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {

            layoutParams.height =
                0
            // GONE makes the collapsed view take up no layout space.
            visibility = View.GONE
            listener?.onEndAnimation()
        }
    })
    animator.start()
}
