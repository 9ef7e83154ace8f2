package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

/**
 * Shows the filter request's error and always clears loading.
 */
internal class LoadDataResultError(private val result: BaseApiUseCase.Result<List<Filter>>) : (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(state: ImagesFilterViewState) = state.copy(loading = false, error = result.error)
}
