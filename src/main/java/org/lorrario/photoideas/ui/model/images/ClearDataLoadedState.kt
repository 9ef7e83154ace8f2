package org.lorrario.photoideas.ui.model.images

import java.util.ArrayList

import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

/**
 * The list becomes the similar images, or an empty list if data is null. model is set even when
 * null.
 */
class ClearDataLoadedState(private val result : BaseApiUseCase.Result<ImageFull>) : (ImageViewState) -> ImageViewState {
    override fun invoke(state: ImageViewState) = state.copy(data = result.data?.similar ?: ArrayList(), loading = false, error = null, model = result.data)
}
