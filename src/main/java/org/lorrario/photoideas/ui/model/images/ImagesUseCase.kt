/*
 * Builds state-reducer actions that page a category's images into ImagesViewState. setModel starts
 * loading for a chosen category. loadData appends the next page, and clearData refetches from
 * offset zero and replaces the list. Each loader sends actions through a channel in order: a
 * loading step, then an optional update to the category's count, then either the data or an error
 * that is cleared after ERROR_DELAY. getData makes the request and wraps the response in a Result.
 */
package org.lorrario.photoideas.ui.model.images

import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.getAuthToken
import org.lorrario.photoideas.util.getUuid

class ImagesUseCase : BaseApiUseCase() {

	fun setModel(model: Category?): Action<ImagesViewState> = Action {
		copy(loading = true, error = null, category = model)
	}

	fun loadData(state: ImagesViewState?, id: Int? = null): ReceiveChannel<Action<ImagesViewState>> =
		produceActions {
			// When the state already has a list, this is that same list, so addAll below changes
			// it in place before it is sent back.
			val data = state?.data ?: mutableListOf()
			send {
				copy(loading = data.isEmpty(), error = null)
			}
			try {
				// The offset is the number of items already held: with 20 loaded, the next request
				// starts at 20. An explicit id takes priority over the category's id.
				val result = getData((state?.data?.size ?: 0), id ?: state?.category?.id)
				if (result.error != null) {
					send {
						copy(loading = false, error = result.error)
					}
					delay(ERROR_DELAY)
					send {
						copy(error = null)
					}
				} else {
					data.addAll(result.data?.data ?: mutableListOf())
					// The total is written into the category object held by the state, and that
					// object is sent back as the new category.
					result.data?.total?.let { total ->
						state?.category?.let { model ->
							model.ideas = total
							send {
								copy(category = model)
							}
						}
					}
					send {
						copy(data = data, loading = false, error = null)
					}
				}
			} catch (e: Exception) {
				// Only surface the error when nothing has been shown yet
				val isFirst = state?.data.isNullOrEmpty() && state?.category == null
				send {
					copy(loading = false, error = if (isFirst) e else null)
				}
				Log.e(ATAG, e.message, e)
			}
		}

	fun clearData(state: ImagesViewState?, isNet: Boolean): ReceiveChannel<Action<ImagesViewState>> =
		produceActions {
			send {
				// With isNet the list and error are cleared; otherwise the current list and error
				// stay visible while reloading.
				copy(
					data = if (isNet) mutableListOf() else state?.data ?: mutableListOf(),
					loading = true,
					error = if (!isNet) state?.error else null,
					refresh = false
				)
			}
			try {
				val result = getData(0, state?.category?.id)
				if (result.error != null) {
					send {
						copy(loading = false, error = result.error)
					}
					delay(ERROR_DELAY)
					send {
						copy(error = null)
					}
				} else {
					result.data?.total?.let { total ->
						state?.category?.let { model ->
							model.ideas = total
							send {
								copy(category = model)
							}
						}
					}
					send {
						copy(data = result.data?.data?.toMutableList() ?: mutableListOf(), loading = false, error = null)
					}
				}
			} catch (e: Exception) {
				send {
					copy(loading = false, error = e)
				}
				Log.e(ATAG, e.message, e)
			}
		}


	protected open suspend fun getData(offset: Int, id: Int?): Result<IdeasResult> {
		return coroutineScope {
			async {
				val result = api.getMyImages(
					type = "application/json",
					authKey = setting.getAuthToken(),
					device_id = setting.getUuid(),
					apiLang = lang,
					id = id,
					limit = LIMIT_PAGE,
					offset = offset
				)
				if (result.isSuccessful) {
					val list = result.body()?.data ?: mutableListOf()
					// When the body has no ideas count, the total falls back to the size of the
					// returned page.
					Result(IdeasResult(list, (result.body()?.ideas ?: list.size)), null, result.code())
				} else {
					Result<IdeasResult>(null, getError(result), result.code())
				}
			}
		}.await()
	}
}
