/*
 * A callback that expandVertical and hideVertical call once their height animation has finished.
 */
package org.lorrario.photoideas.util

interface AnimationListener {
    fun onEndAnimation()
}
