package org.lorrario.photoideas.ui.model.images

/**
 * Clears only showAdded; all other state fields pass through unchanged.
 */
internal object HideAddedLambda :
    (ImageViewState) -> ImageViewState {

    override fun invoke(state: ImageViewState): ImageViewState {
        return state.copy(showAdded = false)
    }
}
