package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

/**
 * The code is set to 200 whatever the response said, and loading is left unchanged.
 */
object BookmarkResetState : (ImageViewState) -> ImageViewState {
    override fun invoke(state: ImageViewState) = state.copy(error = null, code = BaseApiUseCase.OK)
}
