/*
 * Applies a loaded image page by storing the given images and selection, stopping loading and
 * clearing the error.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.net.response.ImageWithCount
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

private class ClearDataImagesLoadedReducer(
    val result: BaseApiUseCase.Result<ImageWithCount>,
    val images: MutableList<Image>,
    val selected: ArrayList<Int>
) : (ImagesFilterViewState) -> ImagesFilterViewState {
    /**
     * Count takes the result's ideas total, or the list size when data is null, so 20 images give
     * 20.
     */
    override fun invoke(current: ImagesFilterViewState) = current.copy(
        data = images,
        count = result.data?.ideas ?: images.size,
        loading = false,
        error = null,
        selected = selected
    )
}
