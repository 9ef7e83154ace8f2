/*
 * Builds the state-change actions for a feedback screen, which loads earlier feedback and sends a
 * new request. loadData and sendFeedback each return a channel from produceActions: they send a
 * loading action, then call a private suspend helper. That helper reads the auth token, uuid and
 * language, calls the api, and wraps the response and its status code in a Result. On success the
 * state is updated. An error Result is shown, then cleared after ERROR_DELAY. A thrown exception
 * is stored and logged. setModel returns one action holding purchases, which sendFeedback later
 * reads from the state it is given.
 */
package org.lorrario.photoideas.ui.model.feedback

import android.os.Build
import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ReceiveChannel
import org.lorrario.photoideas.local.DeviceInfo
import org.lorrario.photoideas.net.request.Addition
import org.lorrario.photoideas.net.request.FeedbackRequest
import org.lorrario.photoideas.net.request.Pay
import org.lorrario.photoideas.net.response.Feedback
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.getAuthToken
import org.lorrario.photoideas.util.getUuid

class FeedbackUseCase : BaseApiUseCase() {

    /**
     * Загрузить данные
     */
    fun loadData(): ReceiveChannel<Action<FeedbackViewState>> = produceActions {
        // Sets loading only when no data is held yet, so a reload keeps existing items on screen.
        send { copy(loading = data.isEmpty(), error = null) }

        try {
            val result = getData()

            if (result.error == null) {
                // A missing list counts as empty, and loading becomes false even when the list has
                // no items.
                val data = result.data?.data ?: emptyList()
                send { copy(loading = false, error = null, data = data.toMutableList()) }
            } else {
                send { copy(loading = false, error = result.error) }
                // Waits so the error stays in the state for ERROR_DELAY, then the next action
                // resets it to null.
                delay(ERROR_DELAY)
                send { copy(error = null) }
            }
        } catch (e: Exception) {
            // Errors thrown by the helpers arrive here, and this path sends no later action to
            // reset error to null.
            send { copy(loading = false, error = e) }
            Log.e(ATAG, e.message, e)
        }
    }

    /**
     * Задать модель
     *
     * @param purchases список покупок
     */
    fun setModel(purchases: List<Pay>) = Action<FeedbackViewState> {
        // Purchases go into a request only if this action was applied to the state that is later
        // passed to sendFeedback.
        copy(error = null, purchases = purchases.toMutableList())
    }

    /**
     * Отправить обращение
     *
     * @param state вью стейт
     * @param topic id типа обращения
     * @param email почта отправителя
     * @param description текст обращения
     */
    fun sendFeedback(
        state: FeedbackViewState?,
        topic: Int,
        email: String,
        description: String?
    ): ReceiveChannel<Action<FeedbackViewState>> =
        produceActions {
            // Sets loading for the whole send, whatever data is already held.
            send { copy(loading = true, error = null) }

            try {
                val info = DeviceInfo(
                    version = Build.VERSION.RELEASE,
                    brand = Build.BRAND,
                    name = Build.MODEL
                )

                // With a null state, additional gets Addition(null). device_info is the string
                // form of DeviceInfo, not a nested object.
                val request = FeedbackRequest(
                    type_id = topic,
                    reply_email = email,
                    description = description,
                    additional = Addition(state?.purchases),
                    device_info = info.toString()
                )

                val result = submitFeedback(request = request)

                if (result.error == null) {
                    // sent becomes true only on this success path, whatever the response body
                    // holds.
                    send { copy(loading = false, error = null, sent = true) }
                } else {
                    send { copy(loading = false, error = result.error) }
                    delay(ERROR_DELAY)
                    send { copy(error = null) }
                }
            } catch (e: Exception) {
                send { copy(loading = false, error = e) }
                Log.e(ATAG, e.message, e)
            }
        }

    /**
     *  Отправка обращения
     */
    private suspend fun submitFeedback(request: FeedbackRequest) = coroutineScope {
        // Awaiting the async child inside coroutineScope acts like a direct call. If the api call
        // throws, the exception comes out of await and reaches the caller's catch block.
        async {
            val token = setting.getAuthToken()
            val uiid = setting.getUuid()
            val lang = this@FeedbackUseCase.lang

            val response =
                api.sendFeedback("application/json", token, uiid, lang, request = request)
            // isSuccessful means a 2xx status. For example, a 201 gives Result(true, code = 201),
            // and a 400 gives a Result with the error built by getError.
            if (response.isSuccessful) {
                Result(true, code = response.code())
            } else {
                Result(error = getError(response), code = response.code())
            }
        }
    }.await()

    /**
     * Получить данные
     */
    private suspend fun getData() = coroutineScope {
        async {
            val token = setting.getAuthToken()
            val uiid = setting.getUuid()
            val lang = this@FeedbackUseCase.lang

            val response = api.getFeedbacks("application/json", token, uiid, lang)
            if (response.isSuccessful) {
                // A null body or a null list becomes an empty list, so loadData gets a list to
                // show, not an error.
                val data = response.body()?.data ?: emptyList()
                return@async Result(FeedbackResult(data = data), code = response.code())
            } else {
                return@async Result(error = getError(response), code = response.code())
            }
        }
    }.await()

    /**
     * Holds the list so that loadData reads it as result.data?.data.
     */
    class FeedbackResult(val data: List<Feedback>)
}
