/*
 * Builds streams of state changes for a categories screen. Each public method returns a channel
 * from produceActions and sends copy lambdas that the receiver applies to CategoriesViewState.
 * loadData appends the next page, and clearData refetches from offset zero. Both go through
 * getData, which calls api.getCategories with the token, uuid, lang and LIMIT_PAGE. The rate
 * methods read and write flags on setting.
 */
package org.lorrario.photoideas.ui.model.categories

import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ReceiveChannel
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.getAuthToken
import org.lorrario.photoideas.util.getUuid
import org.lorrario.photoideas.util.incRateViewShowCount
import org.lorrario.photoideas.util.isShowRateView
import org.lorrario.photoideas.util.canShowRate

open class CategoriesUseCase : BaseApiUseCase() {

    fun loadData(
        state: CategoriesViewState?,
        search: String? = null
    ): ReceiveChannel<Action<CategoriesViewState>> = produceActions {
        // The list taken from state is mutated in place and sent back, so the previous state's
        // list object gains the new page too.
        val data: MutableList<Category> =
            state?.data ?: ArrayList()
        // The spinner shows only when nothing is loaded yet, and later pages keep loading false.
        send { copy(loading = data.isNullOrEmpty(), error = null) }
        try {
            // An explicit search wins over the one stored in state.
            val query = search ?: state?.search
            // The offset is the count already held, so with 20 items the request asks from offset
            // 20.
            val result = getData(data.size, query)
            if (result.error == null) {
                data.addAll(result.data ?: ArrayList())
                send {
                    copy(
                        data = data,
                        loading = false,
                        error = null,
                        search = query
                    )
                }
            } else {
                // The error is shown, then cleared after ERROR_DELAY, so it appears only briefly.
                send { copy(loading = false, error = result.error) }
                delay(ERROR_DELAY)
                send { copy(error = null) }
            }
        } catch (e: Exception) {
            // An exception becomes the state error only when no data was held before; otherwise it
            // is only logged.
            val isFirst = state?.data.isNullOrEmpty()
            send { copy(loading = false, error = if (isFirst) e else null) }
            Log.e(ATAG, e.message, e)
        }
    }

    fun clearData(
        state: CategoriesViewState?,
        search: String? = null,
        isNet: Boolean
    ): ReceiveChannel<Action<CategoriesViewState>> = produceActions {
        send {
            // With isNet the list and error are wiped before refetching; otherwise the old items
            // and error stay visible while loading.
            val data: MutableList<Category> = if (isNet) {
                ArrayList()
            } else state?.data ?: ArrayList()
            val error: Throwable? = if (isNet) null else state?.error
            copy(
                data = data,
                refresh = false,
                loading = true,
                error = error
            )
        }
        try {
            // The request always starts at offset 0, and the stored search is replaced by the
            // given one, even when that is null.
            val result = getData(0, search)
            if (result.error == null)
                send {
                    copy(
                        data = result.data ?: ArrayList(),
                        loading = false,
                        error = null,
                        search = search
                    )
                }
            else {
                send { copy(loading = false, error = result.error) }
                delay(ERROR_DELAY)
                send { copy(error = null) }
            }
        } catch (e: Exception) {
            val isFirst = state?.data.isNullOrEmpty()
            send { copy(loading = false, error = if (isFirst) e else null) }
            Log.e(ATAG, e.message, e)
        }
    }

    protected open suspend fun getData(offset: Int, search: String? = null) = coroutineScope {
        async {
            // An empty search is treated the same as no search.
            val query = if (search.isNullOrEmpty()) null else search
            val response = api.getCategories(
                "application/json", getAuthToken(setting), getUuid(setting), lang, query, LIMIT_PAGE, offset
            )
            if (response.isSuccessful) {
                val list: MutableList<Category> = response.body()?.data?.toMutableList() ?: ArrayList()
                // A missing body gives an empty list rather than an error.
                return@async Result(list, null, response.code())
            } else {
                val error = getError(response)
                return@async Result(null, error, response.code())
            }
        }
    }.await()

    fun changeRateMode(
        state: CategoriesViewState,
        rateMode: RateMode?
    ): ReceiveChannel<Action<CategoriesViewState>> = produceActions {
        if (rateMode != state.rateMode)
            // A null rateMode resends the current mode, leaving it unchanged.
            send { copy(rateMode = rateMode ?: state.rateMode) }
    }

    fun checkRateMode(state: CategoriesViewState): ReceiveChannel<Action<CategoriesViewState>> =
        produceActions {
            delay(500)
            // When the view may show, HIDE becomes ENJOYING and any other mode is kept; otherwise
            // the mode is forced to HIDE.
            val rateMode: RateMode? = if (setting.isShowRateView) {
                if (state.rateMode == RateMode.HIDE) RateMode.ENJOYING else state.rateMode
            } else {
                RateMode.HIDE
            }

            if (rateMode != state.rateMode) {
                // The show count rises only on switching into ENJOYING.
                if (rateMode == RateMode.ENJOYING) setting.incRateViewShowCount()
                send { copy(rateMode = rateMode) }
            }
        }

    fun setNeverRateMode() {
        // Only the flag on setting is written; no action is sent, so the current rateMode stays as
        // it is.
        setting.canShowRate = false
    }
}
