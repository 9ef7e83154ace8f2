/*
 * Overwrites the rate mode with the given value as is, so a null argument clears it, unlike
 * ChangeRateModeReducer.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.ui.model.categories.RateMode

private class CheckRateModeReducer(
    val rateMode: RateMode?
) : (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(current: ImagesFilterViewState): ImagesFilterViewState {
        return current.copy(rateMode = rateMode)
    }
}
