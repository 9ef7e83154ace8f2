/*
 * Ends loading with the failed result's error, but unlike BookmarkFailedState it leaves the status
 * code unchanged.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

class ClearDataFailedState(private val result : BaseApiUseCase.Result<ImageFull>) : (ImageViewState) -> ImageViewState {
    override fun invoke(state: ImageViewState) = state.copy(loading = false, error = result.error)
}
