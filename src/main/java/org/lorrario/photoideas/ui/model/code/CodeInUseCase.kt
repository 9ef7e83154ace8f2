/*
 * Checks an emailed code with the server and turns the result into view-state actions for the code
 * entry screen. checkFields enables submitting from the typed digits, and checkCode streams
 * loading, data and error states through produceActions using baseCheckCode. reSendLink requests a
 * new email and returns the raw Result to its caller.
 */
package org.lorrario.photoideas.ui.model.code

import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ReceiveChannel
import org.lorrario.photoideas.net.request.RegRequest
import org.lorrario.photoideas.net.response.User
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.getUuid
import org.lorrario.photoideas.util.setAuthToken

class CodeInUseCase:BaseApiUseCase() {

    // The code is valid once all four digits are filled in
    fun checkFields(args: List<String?>): Action<CodeInViewState> = Action {
        // Each call also clears loading and error, so typing after a failure resets the form.
        copy(enable = !args.contains(null) && !args.contains("") && args.size == 4, loading = false, error = null)
    }

    fun checkCode(code:String, email:String): ReceiveChannel<Action<CodeInViewState>> = produceActions {
        // Locks the form and clears any earlier error before the request starts.
        send { copy(loading = true, error = null) }
        try {
            val result = baseCheckCode(code, email)
            if(result.error == null) {
                // The token is stored before the data action is sent.
                setting.setAuthToken(result.data?.hash)
                // loading stays true on success, keeping the form locked while the response is
                // handled.
                send { copy(loading = true, data = result.data, error = null) }
            } else {
                send { copy(loading = false, error = result.error) }
                // Server errors show for ERROR_DELAY and are then cleared; loading is already
                // false.
                delay(ERROR_DELAY)
                send { copy( error = null) }
            }
        } catch (e:Exception) {
            // Thrown exceptions stay in error with no timed clear, unlike server errors.
            send { copy(loading = false, error = e) }
            Log.e(ATAG, e.message, e)
        }
    }

    /**
     * A non-successful response yields a null data Result carrying getError's value and the HTTP
     * status code.
     */
    private suspend fun baseCheckCode(code:String, email:String?): Result<User> = coroutineScope {
        async {
            val response = api.checkCode("application/json", setting.getUuid(), lang, RegRequest(email = email, code = code))
            if(response.isSuccessful) {
                Result(response.body()?.data, null, response.code())
            } else {
                Result<User>(null, getError(response), response.code())
            }
    }
    }.await()

    /**
     * The email, null by default, is passed to RegRequest unchanged.
     */
    suspend fun reSendLink(email: String? = null): Result<Any?> = coroutineScope {
        async {
            val response = api.authEmail("application/json", setting.getUuid(), lang, RegRequest(email = email))
            if(response.isSuccessful) {
                Result<Any?>(response.body()?.data, null, response.code())
            } else {
                Result<Any?>(null, getError(response), response.code())
            }
        }
    }.await()
}
