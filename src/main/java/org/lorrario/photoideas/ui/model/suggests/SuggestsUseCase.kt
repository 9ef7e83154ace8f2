/*
 * Loads pages of categories, either popular ones or search results, and reports each load as a
 * stream of actions that copy a suggestions screen state. loadData pages forward and appends to
 * the current list; searchData starts a fresh first page or restores the saved popular list. Both
 * call getData, which picks the endpoint by whether a search text is set and wraps the response
 * with its code. API errors are shown, then cleared after ERROR_DELAY.
 */
package org.lorrario.photoideas.ui.model.suggests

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

open class SuggestsUseCase : BaseApiUseCase() {

  fun loadData(state: SuggestsViewState?): ReceiveChannel<Action<SuggestsViewState>> = produceActions {
    val search = state?.search
    // When the state holds a list, that same list object is appended to below.
    val data = state?.data ?: mutableListOf()
    val populars = state?.populars ?: mutableListOf()

    send {
      // The spinner shows only on the first load; paging past existing items keeps it off.
      copy(loading = data.isEmpty(), error = null, search = search)
    }

    try {
      // The offset is the count already loaded, so with 20 items shown the next request starts at
      // 20.
      val result = getData(data.size, search)
      if (result.error == null) {
        data.addAll(result.data ?: mutableListOf())
        if (search.isNullOrEmpty()) {
          populars.addAll(result.data ?: mutableListOf())
          send {
            copy(data = data, populars = populars, loading = false, error = null, search = search)
          }
        } else {
          send {
            copy(data = data, loading = false, error = null, search = search)
          }
        }
      } else {
        send {
          copy(loading = false, error = result.error)
        }
        delay(ERROR_DELAY)
        send {
          copy(error = null)
        }
      }
    } catch(e: Exception) {
      // Failures with items already shown are only logged, not surfaced as an error.
      val isFirst = state?.data.isNullOrEmpty()
      send {
        copy(loading = false, error = if (isFirst) e else null)
      }
      Log.e(ATAG, e.message, e)
    }
  }

  fun searchData(state: SuggestsViewState?, isReload: Boolean = false, search: String? = null, isNet: Boolean) = produceActions<SuggestsViewState> {
    // An empty search that is not a reload restores the saved populars without a request.
    if (search.isNullOrEmpty() && isReload.not()) {

      val list = state?.populars?.toMutableList() ?: mutableListOf()

      send {
        copy(data = list, loading = false, error = if (isNet) null else state?.error, search = null)
      }
      return@produceActions
    }

    // Online, the list is emptied while searching; offline, the current items stay visible.
    val list = if (isNet) mutableListOf() else (state?.data ?: mutableListOf())
    send {
      copy(data = list, loading = true, error = error, search = search)
    }

    try {
      // Searches always fetch from offset 0 and replace the list.
      val result = getData(0, search)
      if (result.error == null) {
        send {
          copy(data = result.data?.toMutableList() ?: mutableListOf(), loading = false, error = null, search = search)
        }
      } else {
        send {
          copy(loading = false, error = result.error)
        }
        delay(ERROR_DELAY)
        send {
          copy(error = null)
        }
      }
    } catch(e: Exception) {
      send {
        copy(loading = false, error = e)
      }
      Log.e(ATAG, e.message, e)
    }
  }

  protected open suspend fun getData(offset: Int, search: String? = null): Result<List<Category>> {
    return coroutineScope {
      async {
        val response =
          if (search.isNullOrEmpty()) {
            api.getPopulars(
              "application/json",
              setting.getAuthToken(),
              setting.getUuid(),
              lang,
              LIMIT_PAGE,
              offset
            )
          } else {
            api.getCategories(
              "application/json",
              setting.getAuthToken(),
              setting.getUuid(),
              lang,
              search,
              LIMIT_PAGE,
              offset
            )
          }

        if (response.isSuccessful) {
          // A successful response without a body yields an empty list, not an error.
          val data = response.body()?.data ?: mutableListOf()
          Result(data, null, response.code())
        } else {
          Result<List<Category>>(null, getError(response), response.code())
        }
      }
    }.await()
  }
}
