/*
 * Copies the image view state with error reset to null, nothing else changed.
 */
package org.lorrario.photoideas.ui.model.images

internal object LoadDataResetLambda :
    (ImageViewState) -> ImageViewState {

    override fun invoke(state: ImageViewState): ImageViewState {
        return state.copy(error = null)
    }
}
