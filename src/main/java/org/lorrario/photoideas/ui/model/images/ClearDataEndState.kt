package org.lorrario.photoideas.ui.model.images

/**
 * Only isContours changes, so loading and error flags are kept.
 */
object ClearDataEndState : (ImageViewState) -> ImageViewState {
    override fun invoke(state: ImageViewState) = state.copy(isContours = true)
}
