package org.lorrario.photoideas.ui.model.images

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

/**
 * Starts fetchImage in scope without suspending; its result or exception surfaces on await.
 */
fun ImageUseCase.getDataAsync(
        scope: CoroutineScope,
        id: Int?,
        offset: Int,
        categoryIds: ArrayList<Int>
): Deferred<BaseApiUseCase.Result<ImageFull>> {

    return scope.async { fetchImage(id, offset, categoryIds) }
}
