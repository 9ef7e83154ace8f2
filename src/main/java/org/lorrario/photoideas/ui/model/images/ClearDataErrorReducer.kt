/*
 * Ends loading and stores the error from a failed filter-list result; the result's data is ignored
 * and other fields keep their values.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

private class ClearDataErrorReducer(val result: BaseApiUseCase.Result<List<Filter>>) :
    (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(current: ImagesFilterViewState) = current.copy(
        loading = false,
        error = result.error
    )
}
