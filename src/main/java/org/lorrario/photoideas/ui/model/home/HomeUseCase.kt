/*
 * Builds the home screen state as a stream of actions, where each send passes a copy step that is
 * applied to HomeViewState. loadData appends the next page of top categories to the stored list.
 * On the first load only, it also fetches the home payload and may raise a special-offer flag.
 * clearData reloads categories from offset zero together with the home payload. Both route network
 * work through getTopCategories and getHome, which wrap api responses into Result values. Both
 * read the shared setting store for the auth token, the uuid and the special-show timestamps.
 */
package org.lorrario.photoideas.ui.model.home

import android.util.Log
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Home
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.getAuthToken
import org.lorrario.photoideas.util.getUuid
import org.lorrario.photoideas.util.isNoPay
import org.lorrario.photoideas.util.specialFirstShow
import org.lorrario.photoideas.util.specialShow

/**
 * Loads the home screen data
 */
class HomeUseCase : BaseApiUseCase() {
    /**
     * load data for the view from the service
     */
    fun loadData(state: HomeViewState?): ReceiveChannel<Action<HomeViewState>> {
        return produceActions {
            //load from the service
            val savedList = state?.data ?: mutableListOf()
            // An empty or missing list marks a first load; only then is loading shown, the special
            // checked and the home payload requested.
            var isFirst = savedList.isEmpty()
            send {
                copy(
                    error = null,
                    loading = isFirst
                )
            }
            // The special timing uses two stored timestamps: specialFirstShow for the single early
            // show, and specialShow for the last show or first stamp.
            if (isFirst && setting.isNoPay()) {
                val now = Calendar.getInstance().timeInMillis

                // Neither timestamp is set yet, so both are stamped with now and nothing is shown
                // on this run.
                if (setting.specialFirstShow == 0L && setting.specialShow == 0L) {
                    setting.specialFirstShow = now
                    setting.specialShow = now
                } else if (now - setting.specialFirstShow > isMinuts && setting.specialFirstShow != 0L) {
                    // Reached when more than five minutes have passed since specialFirstShow;
                    // zeroing it makes later runs skip this branch and fall to the 24-hour check.
                    // Example: stamped at t=0 and loaded again at t=6 min, 360000 > 300000, so the
                    // special shows here.
                    send { copy(specialShow = true) }
                    setting.specialFirstShow = 0
                    setting.specialShow = now
                } else if (now - setting.specialShow > isDay) {
                    // Later shows need more than 24 hours since specialShow, which each show
                    // resets to now.
                    send { copy(specialShow = true) }
                    setting.specialShow = now
                }

                // specialShow is reset right after any true, so later states built from this one
                // carry false and the special is signalled once per run.
                send {
                    copy(specialShow = false)
                }
            }
            try {
                // The count of items already held is the paging offset, so each call asks for the
                // items after them.
                val resTopCategories = getTopCategories(savedList.count())
                resTopCategories.error?.let {
                    send {
                        copy(
                            error = resTopCategories.error,
                            loading = false
                        )
                    }
                    // On a later page the existing list is left as it is. On a first load the code
                    // goes on, so a successful home request below sends error = null over this
                    // error.
                    if (!isFirst) {
                        return@produceActions
                    }
                }
                // A failed page gives no data, so nothing is appended. savedList is the list taken
                // from state, so the new items are added to that same list.
                val addData = resTopCategories.data ?: mutableListOf()
                savedList.addAll(addData)
                if (isFirst) {
                    // The home payload is requested only on a first load; later calls only page
                    // categories.
                    val resHome = getHome()
                    if (resHome.error == null) {
                        send {
                            copy(
                                newIdeas = resHome.data?.newIdeas?.toMutableList()
                                    ?: mutableListOf(),
                                categories = resHome.data?.categories?.toMutableList()
                                    ?: mutableListOf(),
                                data = savedList,
                                error = null,
                                loading = false,
                                date = resHome.data?.lastUpdated,
                            )
                        }
                    } else {
                        send {
                            copy(
                                error = resHome.error,
                                loading = false
                            )
                        }
                    }
                } else {
                    send {
                        copy(
                            data = savedList,
                            loading = false
                        )
                    }
                }
            } catch (e: Exception) {
                // The exception is shown to the user only when nothing was on screen yet; with
                // data present it is only logged.
                send {
                    copy(
                        error = if (isFirst) e else null,
                        loading = false,
                    )
                }
                Log.e(ATAG, e.message, e)
            }
        }
    }

    /**
     * Clear the data and load it again
     * @param state screen data
     * @param isNet if true, the stored lists and error are dropped instead of kept
     */
    fun clearData(state: HomeViewState?, isNet: Boolean): ReceiveChannel<Action<HomeViewState>> {
        // When isNet is false, the stored lists and error are sent again with loading set while
        // the reload runs.
        return produceActions {
            //clear data
            send {
                copy(
                    data = if (isNet) mutableListOf() else state?.data ?: mutableListOf(),
                    loading = true,
                    error = if (isNet) null else state?.error,
                    false,
                    categories = if (isNet) mutableListOf() else state?.categories
                        ?: mutableListOf()
                )
            }
            try {
                //get categories
                val resClean = getTopCategories(0)
                // No return follows this error, so getHome still runs; if it succeeds, error
                // becomes null and data is an empty list because resClean.data is null.
                resClean.error?.let {
                    send {
                        copy(
                            error = resClean.error,
                            loading = false
                        )
                    }
                }
                //get home data
                val resHome = getHome()
                if (resHome.error == null) {
                    //return data to the view
                    send {
                        copy(
                            data = resClean.data ?: mutableListOf(),
                            loading = false,
                            error = null,
                            categories = resHome.data?.categories?.toMutableList()
                                ?: mutableListOf(),
                            newIdeas = resHome.data?.newIdeas?.toMutableList() ?: mutableListOf(),
                            date = resHome.data?.lastUpdated
                        )
                    }
                } else {
                    //return error
                    send {
                        copy(
                            loading = false,
                            error = resHome.error,
                        )
                    }
                }
            } catch (e: Exception) {
                //return error
                val isFirst =
                    (state?.data?.isNullOrEmpty() ?: true) && (state?.newIdeas?.isNullOrEmpty()
                        ?: true) && (state?.categories?.isNullOrEmpty() ?: true)
                // The exception is shown only when the incoming state held no data, no new ideas
                // and no categories.
                send {
                    copy(
                        error = if (isFirst) e else null,
                        loading = false,
                    )
                }
                Log.e(ATAG, e.message, e)
            }
        }
    }

    /**
     * request to get the home screen data
     */
    private suspend fun getHome(): Result<Home> {
        // The request runs in an async child of coroutineScope and is awaited at once, so the call
        // suspends until the response arrives, and an exception from the api reaches the caller's
        // catch.
        return coroutineScope {
            async {
                val response = api.getHome(
                    "application/json",
                    setting.getAuthToken(),
                    setting.getUuid(),
                    lang
                )
                // Success carries the body's data, which may be null. Failure carries the value
                // from getError. Both keep the HTTP code.
                if (response.isSuccessful) {
                    Result(
                        data = response.body()?.data,
                        code = response.code()
                    )
                } else {
                    Result(
                        error = getError(response),
                        code = response.code()
                    )
                }
            }
        }.await()
    }

    /**
     * request to get the top list of categories, 10 per request
     * @param offset number of categories already loaded
     */
    private suspend fun getTopCategories(offset: Int): Result<MutableList<Category>> {
        return coroutineScope {
            async {
                // LIMIT_PAGE_MIDDLE is the page size and offset is the number of items to skip.
                val response = api.getTopCategories(
                    "application/json",
                    setting.getAuthToken(),
                    setting.getUuid(),
                    lang,
                    LIMIT_PAGE_MIDDLE,
                    offset
                )
                if (response.isSuccessful) {
                    // A missing body or data list gives an empty list rather than null, so callers
                    // can append it directly.
                    Result(
                        data = response.body()?.data?.toMutableList() ?: mutableListOf(),
                        code = response.code()
                    )
                } else {
                    Result(
                        error = getError(response),
                        code = response.code()
                    )
                }
            }
        }.await()
    }

    /**
     * Both durations are in milliseconds: isMinuts is 300000 and isDay is 86400000. They are
     * compared against differences of Calendar times.
     */
    companion object {
        /**
         * time after the first show when the special is shown
         */
        private val isMinuts = TimeUnit.MINUTES.toMillis(5L)

        /**
         * minimum time between two shows of the special
         */
        private val isDay = TimeUnit.HOURS.toMillis(24L)
    }
}
