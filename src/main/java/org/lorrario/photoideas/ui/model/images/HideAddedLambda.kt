package org.lorrario.photoideas.ui.model.images

/**
 * Clears only isAdded; all other state fields pass through unchanged.
 */
internal object HideAddedLambda :
    (ImageViewState) -> ImageViewState {

    override fun invoke(state: ImageViewState): ImageViewState {
        return state.copy(isAdded = false)
    }
}
