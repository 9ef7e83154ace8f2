/*
 * Loads the user's own idea categories from the API in pages and turns each outcome into a series
 * of state updates, each sent as a copy of the current MyIdeasViewState. loadData asks for the
 * next page, using the current list size as the offset, while clearData starts again from offset
 * zero; both go through getData, which wraps the HTTP response in a Result. API errors are shown
 * for ERROR_DELAY and then cleared, while a thrown exception stays in the state only when no data
 * was loaded before. The rate-prompt methods read and write the same setting store.
 */
package org.lorrario.photoideas.ui.model.myideas

import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.ui.model.categories.RateMode
import org.lorrario.photoideas.util.authToken
import org.lorrario.photoideas.util.incRateViewShowCount
import org.lorrario.photoideas.util.isShowRateView
import org.lorrario.photoideas.util.uuid
import org.lorrario.photoideas.util.canShowRate

class MyIdeasUseCase : BaseApiUseCase() {

    fun loadData(state: MyIdeasViewState?) = produceActions<MyIdeasViewState> {
        // The list taken from the state is changed in place by addAll below, so the new page is
        // added to the same list object that the previous state held.
        val data: MutableList<Category> = state?.data ?: mutableListOf()
        // The spinner shows only for the first page: with 0 items loading is true, and with 20
        // items the next page loads without it.
        send { copy(loading = data.isEmpty()) }
        try {
            // The offset is the number of items already held, so with 40 items the request starts
            // at item 40.
            val offset = data.size
            val res = getData(offset, state?.search)
            if (res.error == null) {
                val categories = res.data?.data ?: mutableListOf()
                data.addAll(categories)
                send {
                    copy(
                        loading = false,
                        data = data,
                        error = null,
                        total = res.data?.total ?: data.size
                    )
                }
            } else {
                send {
                    copy(
                        loading = false,
                        error = res.error
                    )
                }
                // The error is cleared after the delay, so the view gets it as a one-time message
                // and the next update does not repeat it.
                delay(ERROR_DELAY)
                send {
                    copy(
                        error = null
                    )
                }
            }
        } catch (e: Exception) {
            // The exception is kept only when nothing was loaded before, so a list already on
            // screen stays visible and has no error over it.
            send {
                copy(
                    loading = false,
                    error = if (state?.data.isNullOrEmpty()) e else null
                )
            }
            Log.e(ATAG, e.message, e)
        }
    }

    fun clearData(
        state: MyIdeasViewState?,
        search: String? = null,
        isNet: Boolean
    ) = produceActions<MyIdeasViewState> {
        send {
            copy(
                loading = true,
                data = when {
                    // A network refresh empties the list, while any other refresh keeps the old
                    // items visible until the new page arrives.
                    isNet -> mutableListOf()
                    else -> state?.data ?: mutableListOf()
                },
                error = when {
                    // The old error is kept only on a non-network refresh of an existing state.
                    isNet || state == null -> null
                    else -> state.error
                },
                refresh = false,
                search = search
            )
        }
        try {
            val res = getData(0, search)
            if (res.error == null) {
                val categories = res.data?.data ?: mutableListOf()
                send {
                    copy(
                        loading = false,
                        data = categories.toMutableList(),
                        error = null,
                        total = res.data?.total ?: data.size
                    )
                }
            } else {
                send {
                    copy(
                        loading = false,
                        error = res.error
                    )
                }
                delay(ERROR_DELAY)
                send {
                    copy(
                        error = null
                    )
                }
            }
        } catch (e: Exception) {
            send {
                copy(
                    loading = false,
                    error = if (state?.data.isNullOrEmpty()) e else null
                )
            }
            Log.e(ATAG, e.message, e)
        }
    }

    /**
     * The request runs in an async block inside coroutineScope and is awaited here, so the caller
     * suspends until the response is wrapped.
     */
    suspend fun getData(offset: Int, search: String? = null): Result<IdeasResult> = coroutineScope {
        async {
            val res = api.getMyCategories(
                "application/json",
                setting.authToken,
                setting.uuid,
                lang,
                search,
                LIMIT_PAGE_MIDDLE,
                offset
            )
            if (res.isSuccessful) {
                val categories = res.body()?.data ?: mutableListOf()
                // When the body has no ideas count, the total falls back to the number of
                // categories returned.
                Result(IdeasResult(categories, res.body()?.ideas ?: categories.size), code = res.code())
            } else {
                Result(error = getError(res), code = res.code())
            }
        }
    }.await()

    fun changeRateMode(
        state: MyIdeasViewState,
        rateMode: RateMode?
    ) = produceActions<MyIdeasViewState> {
        // A null mode differs from the current one, so an update is still sent, but copy keeps
        // state.rateMode.
        if (rateMode != state.rateMode) {
            send {
                copy(
                    rateMode = rateMode ?: state.rateMode
                )
            }
        }
    }

    fun checkRateMode(state: MyIdeasViewState) = produceActions<MyIdeasViewState> {
        delay(500)
        // When the rate view is allowed, HIDE moves to ENJOYING and every other mode stays as it
        // is; otherwise the mode is forced to HIDE.
        val newRateMode = when {
            setting.isShowRateView -> when (state.rateMode) {
                RateMode.HIDE -> RateMode.ENJOYING
                else -> state.rateMode
            }
            else -> RateMode.HIDE
        }
        if (newRateMode != state.rateMode) {
            // The show count goes up only on the change into ENJOYING, so later checks while it is
            // already showing do not count again.
            if (newRateMode == RateMode.ENJOYING) {
                setting.incRateViewShowCount()
            }
            send {
                copy(
                    rateMode = newRateMode
                )
            }
        }
    }

    fun setNeverRateMode() {
        // This only writes the setting and sends no state update, so the current rateMode stays
        // until the next checkRateMode.
        setting.canShowRate = false
    }
}
