package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

/**
 * showAdded becomes the inverse of wasBookmarked: wasBookmarked = true stores false. The model
 * is replaced by model.
 */
class BookmarkDoneState(private val result : BaseApiUseCase.Result<Boolean>, private val wasBookmarked : Boolean, private val model : ImageFull?) : (ImageViewState) -> ImageViewState {
    override fun invoke(state: ImageViewState) = state.copy(loading = false, error = null, showAdded = !wasBookmarked, model = model, code = result.code)
}
