/*
 * Applies a failed image result to the view state, ending loading and showing its error.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

internal class LoadDataErrorLambda(
    private val result: BaseApiUseCase.Result<ImageFull>
) :
    (ImageViewState) -> ImageViewState {

    override fun invoke(state: ImageViewState): ImageViewState {
        // A null result.error still overwrites an earlier error.
        return state.copy(loading = false, error = result.error)
    }
}
