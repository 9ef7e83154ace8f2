/*
 * Builds the state changes for a screen that shows images chosen by a category, an optional filter
 * and selected filter ids. Simple methods return one Action, a function that copies
 * ImagesFilterViewState. The others return a channel from produceActions that emits several such
 * actions in order, so the screen can show loading, results and short-lived errors. clearData
 * refetches the filter list first, then images for the deduplicated ids, and pads the image list
 * with addExtraItems. Rate prompt state is read from and written to the shared setting object.
 */
package org.lorrario.photoideas.ui.model.images

import android.util.Log
import java.util.Random
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import org.lorrario.photoideas.net.request.ImageFilterRequest
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.net.response.ImageWithCount
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.ui.model.categories.RateMode
import org.lorrario.photoideas.util.incRateViewShowCount
import org.lorrario.photoideas.util.isShowRateView
import org.lorrario.photoideas.util.removeSameToArrayList
import org.lorrario.photoideas.util.canShowRate
import org.lorrario.photoideas.util.isHintCategory

open class ImagesFilterUseCase : BaseApiUseCase() {

    fun closeScreen(): Action<ImagesFilterViewState> = Action {
        copy(closeScreen = true)
    }

    /**
     * Stores the hint flag in setting first, so the copied state takes its value from setting.
     */
    fun updateHint(): Action<ImagesFilterViewState> = Action {
        setting.isHintCategory = true
        copy(hintCategory = setting.isHintCategory)
    }

    fun setModel(model: Category?, filter: Filter?): Action<ImagesFilterViewState> = Action {
        copy(category = model, filter = filter)
    }

    /**
     * Delegates to loadImagesFilterData and passes this use case and loadMode unchanged; the
     * emitted actions come from that function.
     */
    fun loadData(
        state: ImagesFilterViewState?,
        id: Int? = null,
        filter: Filter? = null,
        loadMode: Int
    ): ReceiveChannel<Action<ImagesFilterViewState>> = produceActions {
        loadImagesFilterData(this@ImagesFilterUseCase, state, loadMode, id, filter)
    }

    companion object {

        const val MAX_ITEMS_LINE = 19

        const val ALL = 0
        const val ONLY_DATA = 1
        const val ONLY_FILTER = 2
    }

    /**
     * Placeholder image with a random id, used only to pad the list in addExtraItems.
     */
    private fun getClearImage(): Image = Image(Random().nextInt())

    /**
     * Emits actions in order: loading, trimmed filters, new filters, then images or an error. With
     * isNet false the old data is kept and loading is false. Passing null for filtersSelected
     * skips the filter refetch.
     */
    fun clearData(
        state: ImagesFilterViewState?,
        filtersSelected: List<Int>? = ArrayList(),
        isNet: Boolean = true
    ): ReceiveChannel<Action<ImagesFilterViewState>> = produceActions {
        send {
            copy(loading = isNet, data = if (isNet) ArrayList() else data)
        }

        try {
            // ids collects the category id, the filter id and the selected filter ids. For
            // example, category 5, filter 7 and selected [7, 9] give [5, 7, 7, 9], which is
            // deduplicated to [5, 7, 9] for the requests.
            val ids = ArrayList<Int>()
            state?.category?.id?.let {
                ids.add(it)
            }

            state?.filter?.id?.let {
                ids.add(it)
            }

            filtersSelected?.let {
                val filtersNew = ArrayList<Filter>()
                ids.addAll(it)
                val filtersIds = ids.removeSameToArrayList()
                // A copy: the shown filter adapter holds the state's list.
                val filters = ArrayList(state?.filters ?: ArrayList())
                // Drops filters whose id is already selected.
                filters.removeAll { filter -> filtersIds.contains(filter.id) }
                send {
                    copy(
                        filters = filters,
                        selected = filtersIds
                    )
                }

                // filtersNew is still empty here, so the offset is always 0.
                val filtersResult = getFilters(
                    state?.filter,
                    filtersNew.size,
                    filtersIds
                )
                // On error the error is shown, then cleared after ERROR_DELAY, and the image
                // request is not made; loading keeps the value set at the start.
                if (filtersResult.error != null) {
                    send {
                        copy(
                            error = filtersResult.error
                        )
                    }
                    delay(ERROR_DELAY)
                    send {
                        copy(error = null)
                    }
                    return@produceActions
                }

                filtersNew.addAll(filtersResult.data ?: ArrayList())
                send {
                    copy(
                        filters = filtersNew
                    )
                }
            }

            val request =
                ImageFilterRequest(
                    ids.removeSameToArrayList()
                )
            val result =
                getData(
                    0,
                    request
                )
            if (result.error != null) {
                send {
                    copy(
                        error = result.error,
                        selected = ids
                    )
                }
                delay(ERROR_DELAY)
                send {
                    copy(error = null)
                }
                return@produceActions
            }

            // A missing body becomes an empty list, to which addExtraItems adds nothing.
            val dataList = result.data?.images ?: ArrayList()
            addExtraItems(
                dataList,
                state?.category?.ideas
            )

            // count prefers the server's ideas total and falls back to the list size, which
            // includes any padding.
            send {
                copy(
                    data = dataList,
                    count = result.data?.ideas ?: dataList.size,
                    error = result.error,
                    selected = ids,
                    loading = false
                )
            }

        } catch (e: Exception) {
            // Any exception ends loading and is stored in the state; unlike API errors, it is not
            // cleared afterwards.
            send {
                copy(
                    error = e,
                    loading = false
                )
            }
            Log.e(ATAG, e.message, e)
        }
    }

    fun changeRateMode(
        state: ImagesFilterViewState, rateMode: RateMode?
    ): ReceiveChannel<Action<ImagesFilterViewState>> = produceActions {
        // No action is emitted when the mode is unchanged.
        if (rateMode == state.rateMode) return@produceActions
        send {
            copy(rateMode = rateMode)
        }
    }

    fun checkRateMode(state: ImagesFilterViewState): ReceiveChannel<Action<ImagesFilterViewState>> = produceActions {
        // Waits 500 ms before deciding. The prompt shows only when isShowRateView allows it and
        // the category hint has been seen. A hidden prompt then opens at ENJOYING and any other
        // mode is kept; otherwise the prompt is hidden.
        delay(500)
        val rateState = when {
            isShowRateView(setting) && setting.isHintCategory -> {
                if ((state.rateMode == RateMode.HIDE)) {
                    RateMode.ENJOYING
                } else {
                    state.rateMode
                }
            }
            else -> RateMode.HIDE
        }
        if (rateState == state.rateMode) return@produceActions
        // The show count grows only on a change into ENJOYING, not when the mode is already
        // ENJOYING.
        if (rateState == RateMode.ENJOYING) {
            incRateViewShowCount(setting)
        }
        send {
            copy(rateMode = rateState)
        }
    }

    /**
     * Writes only the setting; this call does not change the current rateMode.
     */
    fun setNeverRateMode() {
        setting.canShowRate = false
    }

    internal fun addExtraItems(data: MutableList<Image>, ideas: Int?) {
        // Reads as (ideas given and size equals ideas) or size is 1. Padding fills the list until
        // size mod 20 is 3: size 1 gets 2 items and reaches 3, size 22 gets 1 and reaches 23, size
        // 40 gets none.
        if (ideas != null && data.size == ideas || data.size == 1) {
            val items = when {
                data.size % 20 == 1 -> 2
                data.size % 20 == 2 -> 1
                else -> {
                    0
                }
            }

            for (i in 0 until items) {
                data.add(getClearImage())
            }
        }
    }

    /**
     * The Deferred started by getDataAsync is awaited after coroutineScope returns; the method is
     * open, so subclasses can replace the network call.
     */
    internal open suspend fun getData(
        offset: Int,
        request: ImageFilterRequest
    ): BaseApiUseCase.Result<ImageWithCount> =
        coroutineScope {
            getDataAsync(this, request, offset)
        }.await()

    /**
     * Same pattern as getData, awaiting the Deferred from getFiltersAsync.
     */
    internal open suspend fun getFilters(
        filter: Filter?,
        offset: Int,
        ids: ArrayList<Int>
    ): BaseApiUseCase.Result<List<Filter>> =
        coroutineScope {
            getFiltersAsync(this, offset, ids)
        }.await()
}
