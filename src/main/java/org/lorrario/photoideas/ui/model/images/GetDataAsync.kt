package org.lorrario.photoideas.ui.model.images

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.lorrario.photoideas.net.request.ImageFilterRequest
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.net.response.ImageWithCount
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

/**
 * Starts ImageDataFetcher in scope without suspending; its result or exception surfaces on await.
 */
fun ImageUseCase.getDataAsync(
        scope: CoroutineScope,
        id: Int?,
        offset: Int,
        categoryIds: ArrayList<Int>?
): Deferred<BaseApiUseCase.Result<ImageFull>> {

    return scope.async { ImageDataFetcher(this@getDataAsync, id, offset, categoryIds)() }
}

/**
 * Starts fetchImagesWithCount in the given scope, so cancelling that scope also cancels the request.
 */
internal fun ImagesFilterUseCase.getDataAsync(scope: CoroutineScope, request: ImageFilterRequest, offset: Int): Deferred<BaseApiUseCase.Result<ImageWithCount>> = scope.async {
    fetchImagesWithCount(request, offset)
}
