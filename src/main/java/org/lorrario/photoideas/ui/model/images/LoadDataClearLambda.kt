/*
 * Returns a copy of the image view state with only error cleared.
 */
package org.lorrario.photoideas.ui.model.images

internal object LoadDataClearLambda :
    (ImageViewState) -> ImageViewState {

    override fun invoke(state: ImageViewState): ImageViewState {
        return state.copy(error = null)
    }
}
