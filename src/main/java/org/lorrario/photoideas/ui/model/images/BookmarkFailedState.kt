package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

/**
 * Takes error and status code from the failed result; showAdded and model stay as they were.
 */
class BookmarkFailedState(private val result : BaseApiUseCase.Result<Boolean>) : (ImageViewState) -> ImageViewState {
    override fun invoke(state: ImageViewState) = state.copy(loading = false, error = result.error, code = result.code)
}
