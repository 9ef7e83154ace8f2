/*
 * Sets the rate mode on the current state; a null request falls back to the mode of the state
 * captured at creation.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.ui.model.categories.RateMode

internal class ChangeRateModeReducer(val rateMode: RateMode?, val state: ImagesFilterViewState) :
    (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(current: ImagesFilterViewState): ImagesFilterViewState {
        return current.copy(rateMode = rateMode ?: state.rateMode)
    }
}
