package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Image

internal class LoadDataDataLambda(
    private val images: MutableList<Image>
) :
    (ImageViewState) -> ImageViewState {

    override fun invoke(state: ImageViewState): ImageViewState {
        // Replaces data and clears loading and error; model and isContours stay.
        return state.copy(data = images, loading = false, error = null)
    }
}
