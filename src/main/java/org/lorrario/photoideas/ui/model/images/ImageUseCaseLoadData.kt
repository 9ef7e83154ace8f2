package org.lorrario.photoideas.ui.model.images

import android.util.Log
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import org.lorrario.photoideas.ui.Action

suspend fun ImageUseCase.loadData(scope: ProducerScope<Action<ImageViewState>>,  state: ImageViewState? = null, id: Int? = null, categoryIds: ArrayList<Int> = arrayListOf()) {

    val currentImages = state?.data ?: mutableListOf()
    val empty = currentImages.isEmpty()
    send(scope, loadingAction(empty, categoryIds))

    try {

        // The number of images already held is the paging offset, so each call fetches the page
        // after them.
        val result = getData(currentImages.size, id ?: state?.model?.id, state?.category_ids ?: categoryIds)

        result.error?.let {
            send(scope, errorAction(result))
            delay(300)
            send(scope, hideLoadingAction)
            return
        }

        // This appends to the list taken from state, so that state's data grows in place.
        currentImages.addAll(result.data?.similar ?: mutableListOf())

        if (empty) {
            setting.hintImage++
            send(scope, resultAction(result, currentImages))

            loadImages(result.data)

            send(scope, hideLoadingAction)

            // The loading indicator is hidden after the first pass; the result is shown only if
            // the second pass returns true.
            if(loadImages(result.data, true)) {
                send(scope, showResultAction)
            }

            return
        }
        send(scope, dataAction(currentImages))

    } catch (e: Exception) {
        send(scope, loadErrorAction(empty, e))
        Log.e(ATAG, e.message, e)
    }
}
