/*
 * Fetches the next page of images and reports each stage as an Action sent into the producer
 * scope: first an initial signal, then an error followed by a clear, the first-page sequence, the
 * grown list, or an exception.
 */
package org.lorrario.photoideas.ui.model.images

import android.util.Log
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.hintImage

suspend fun ImageUseCase.loadData(scope: ProducerScope<Action<ImageViewState>>,  state: ImageViewState? = null, id: Int? = null, categoryIds: ArrayList<Int>? = null) {

    val currentImages = state?.data ?: mutableListOf()
    val empty = currentImages.isEmpty()
    scope.send(LoadDataFirstLambda(empty, state?.category_ids ?: categoryIds))

    try {

        // The offset is the number of images already held, so with 20 loaded the request starts at
        // 20; the id argument takes precedence over the state's model id, while the state's
        // category ids take precedence over the argument.
        val result = getData(currentImages.size, id ?: state?.model?.id, state?.category_ids ?: categoryIds)

        result.error?.let {
            scope.send(LoadDataErrorLambda(result))
            delay(BaseApiUseCase.ERROR_DELAY)
            scope.send(LoadDataClearLambda)
            return
        }

        currentImages.addAll(result.data?.similar ?: mutableListOf())

        if (empty) {
            setting.hintImage++
            scope.send(LoadDataSuccessLambda(result, this, currentImages))

            loadImages(result.data)

            scope.send(LoadDataResetLambda)

            if(loadImages(result.data, true)) {
                scope.send(LoadDataContoursLambda)
            }

            return
        }
        scope.send(LoadDataDataLambda(currentImages))

    } catch (e: Exception) {
        scope.send(LoadDataExceptionLambda(empty, e))
        Log.e(ATAG, e.message, e)
    }
}
