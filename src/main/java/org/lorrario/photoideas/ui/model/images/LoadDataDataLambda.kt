package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Image

internal class LoadDataDataLambda(
    private val images: List<Image>
) :
    (ImageViewState) -> ImageViewState {

    override fun invoke(state: ImageViewState): ImageViewState {
        // Replaces images and clears loading and error; data and isLoadingMore stay.
        return state.copy(images = images, isLoading = false, error = null)
    }
}
