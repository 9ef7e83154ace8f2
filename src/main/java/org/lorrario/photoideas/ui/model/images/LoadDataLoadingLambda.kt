package org.lorrario.photoideas.ui.model.images

internal object LoadDataLoadingLambda :
    (ImageViewState) -> ImageViewState {

    override fun invoke(state: ImageViewState): ImageViewState {
        // Sets only isLoadingMore; isLoading and error stay as they were.
        return state.copy(isLoadingMore = true)
    }
}
