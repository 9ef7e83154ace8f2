package org.lorrario.photoideas.ui.model.images

internal object LoadDataContoursLambda :
    (ImageViewState) -> ImageViewState {

    override fun invoke(state: ImageViewState): ImageViewState {
        // Sets only isContours; loading and error stay as they were.
        return state.copy(isContours = true)
    }
}
