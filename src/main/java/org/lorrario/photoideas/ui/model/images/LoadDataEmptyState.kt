package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Image

/**
 * Sets loading from the image list and clears any error.
 */
internal class LoadDataEmptyState(private val images: List<Image>) : (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(state: ImagesFilterViewState) = state.copy(loading = images.isEmpty(), error = null)
}
