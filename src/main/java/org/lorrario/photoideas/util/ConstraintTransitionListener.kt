/*
 * An abstract transition listener whose callbacks all do nothing, so a subclass overrides only the
 * transition events it needs.
 */
package org.lorrario.photoideas.util

import android.transition.Transition

abstract class ConstraintTransitionListener : Transition.TransitionListener {

    override fun onTransitionEnd(transition: Transition) {

    }

    override fun onTransitionResume(transition: Transition) {

    }

    override fun onTransitionPause(transition: Transition) {

    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionStart(transition: Transition) {
    }

}
