/*
 * Starts fetchFilters in the given scope without suspending, so the caller can await the Result
 * later while other work runs.
 */
package org.lorrario.photoideas.ui.model.images

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

internal fun ImagesFilterUseCase.getFiltersAsync(scope: CoroutineScope, offset: Int, ids: ArrayList<Int>): Deferred<BaseApiUseCase.Result<List<Filter>>> = scope.async {
    fetchFilters(offset, ids)
}
