package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

/**
 * showAdded becomes the inverse of book: book = true stores false. The model is replaced by
 * model.
 */
class BookmarkDoneState(private val result : BaseApiUseCase.Result<Boolean>, private val book : Boolean, private val model : ImageFull?) : (ImageViewState) -> ImageViewState {
    override fun invoke(state: ImageViewState) = state.copy(loading = false, error = null, showAdded = !book, model = model, code = result.code)
}
