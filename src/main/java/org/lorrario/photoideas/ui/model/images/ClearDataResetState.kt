package org.lorrario.photoideas.ui.model.images

/**
 * Only the error is cleared; loading keeps its current value.
 */
object ClearDataResetState : (ImageViewState) -> ImageViewState {
    override fun invoke(state: ImageViewState) = state.copy(error = null)
}
