/*
 * Streams an images screen's loading as Actions through a ProducerScope. It first sends
 * LoadDataEmptyState with the current images, then may request filters, then images, from
 * ImagesFilterUseCase. The loadMode picks the path: ONLY_FILTER returns after the filters and
 * ONLY_DATA skips them. Both requests build their id list the same way from the arguments and the
 * previous state. An error in a response sends an error Action, waits ERROR_DELAY, then sends a
 * clear or reset Action, while thrown exceptions end in LoadDataErrorState.
 */
package org.lorrario.photoideas.ui.model.images

import android.util.Log
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import org.lorrario.photoideas.net.request.ImageFilterRequest
import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.removeSameImageToMutableList
import org.lorrario.photoideas.util.removeSameToArrayList

/**
 * Load mode ONLY_DATA loads images only, ONLY_FILTER loads filters only, and any other value
 * loads filters then images. Every outcome is sent as an Action.
 */
internal suspend fun ProducerScope<Action<ImagesFilterViewState>>.loadImagesFilterData(
    useCase: ImagesFilterUseCase,
    state: ImagesFilterViewState?,
    loadMode: Int,
    id: Int? = null,
    filter: Filter? = null
) {
    // New images are appended to this list, and its size is the paging offset passed to getData.
    val data = state?.data.removeSameImageToMutableList()
    send(Action(LoadDataEmptyState(data)))

    try {
        // When the state already has filters, the addAll below appends into that same list object.
        val filters = state?.filters ?: arrayListOf()

        // Load mode ONLY_DATA skips the filter request and loads images only
        if (loadMode != ImagesFilterUseCase.ONLY_DATA) {
            // The id argument wins over the category id, and the filter argument wins over the
            // state filter; e.g. id 5, category 2, filter 7 and selected [3] give [5, 7, 3].
            val fIds = arrayListOf<Int>()
            id?.let { fIds.add(it) }
                ?: state?.category?.id?.let { fIds.add(it) }
            filter?.let { fIds.add(it.id) }
                ?: state?.filter?.let { fIds.add(it.id) }

            state?.selected?.let { fIds.addAll(it) }

            // Unlike in the id list, the state filter is preferred here over the argument.
            val lastFilter = state?.filter
                ?: filter

            val response = useCase.getFilters(
                lastFilter,
                filters.size,
                fIds.removeSameToArrayList()
            )

            // A failed filter request clears the state and skips the image request.
            if (response.error != null) {
                send(Action(LoadDataResultError(response)))
                delay(BaseApiUseCase.ERROR_DELAY)
                send(Action(LoadDataClearState))
                return
            }

            filters.addAll(response.data ?: arrayListOf())

            send(Action(LoadDataFilterState(loadMode, filters, filter)))

            // Load mode ONLY_FILTER stops after the filters
            if (loadMode == ImagesFilterUseCase.ONLY_FILTER) return
        }

        val ids = arrayListOf<Int>()
        id?.let { ids.add(it) }
            ?: state?.category?.id?.let { ids.add(it) }
        filter?.let { ids.add(it.id) }
            ?: state?.filter?.let { ids.add(it.id) }

        state?.selected?.let { ids.addAll(it) }

        val request = ImageFilterRequest(ids.removeSameToArrayList())
        val response = useCase.getData(
            data.size,
            request
        )
        if (response.error == null) {
            val item = response.data
            data.addAll(item?.images ?: arrayListOf())

            // Runs after the append, so the extra items are added alongside the new images,
            // together with the category's ideas.
            useCase.addExtraItems(data, state?.category?.ideas)

            send(
                Action(LoadDataUpdateState(
                    response,
                    data,
                    useCase,
                    ids
                ))
            )
        } else {
            send(
                Action(LoadDataSelectedError(
                    response,
                    ids
                ))
            )
            delay(BaseApiUseCase.ERROR_DELAY)
            send(Action(LoadDataResetState))
        }
    } catch (e: Exception) {
        // The error flag is set only when nothing was shown before, meaning the state has no
        // images and no filter.
        val isError = state?.data.isNullOrEmpty()
                && state?.filter == null
        send(Action(LoadDataErrorState(isError, e)))
        Log.e(useCase.ATAG, e.message, e)
    }
}
