package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

/**
 * isBookmarked becomes the inverse of book: book = true stores false. The image is replaced by
 * model.
 */
class BookmarkDoneState(private val result : BaseApiUseCase.Result<Boolean>, private val book : Boolean, private val model : ImageFull) : (ImageViewState) -> ImageViewState {
    override fun invoke(state: ImageViewState) = state.copy(isLoaded = false, error = null, isBookmarked = !book, image = model, code = result.code)
}
