/*
 * Turns sign-up or sign-in form input into view-state changes: field checks toggle the data value
 * between enabled and disabled, and a submit runs as a stream of reducers. Each reducer copies the
 * current SignUpInViewState, so the consumer must apply them in the order they are received.
 */
package org.lorrario.photoideas.ui.model.signupin

import android.util.Log
import android.util.Patterns
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import org.lorrario.photoideas.net.request.RegRequest
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.getUuid

class SignUpInUseCase : BaseApiUseCase() {

    fun checkFields(name: String? = null, email: String? = null): Action<SignUpInViewState> = Action {
        val notCorrect = if (name == null) isNotCorrectEmail(email) else name.isEmpty() || isNotCorrectEmail(email)
        copy(if (notCorrect) DISABLE else ENABLE, false, null)
    }

    fun regAuthEmail(name: String? = null, email: String? = null): ReceiveChannel<Action<SignUpInViewState>> = produceActions {
        try {
            send { copy(loading = true, error = null) }
            val result = baseRegAuthEmail(name, email)
            if (result.error != null) {
                send { copy(loading = false, error = result.error) }
                // The error stays visible for ERROR_DELAY, then is cleared while data keeps its
                // value.
                delay(ERROR_DELAY)
                send { copy(error = null) }
            } else {
                // OPEN_CODE_SCREEN is short-lived: after 300 ms data goes back to ENABLE, so the
                // consumer must act on it when it arrives.
                send { copy(data = OPEN_CODE_SCREEN, loading = true, error = null) }
                delay(300)
                send { copy(data = ENABLE, loading = false, error = null) }
            }
        } catch (error: Exception) {
            // Unlike the API-error branch, a thrown error is never cleared, and data
            // keeps its previous value.
            send { copy(loading = false, error = error) }
            Log.e(ATAG, error.message, error)
        }
    }

    // Registers when a name is given, otherwise authenticates by e-mail only
    private suspend fun baseRegAuthEmail(name: String? = null, email: String? = null) = coroutineScope {
        return@coroutineScope async {
            val res =
                if (name != null && name.isNotEmpty()) api.regEmail("application/json", setting.getUuid(), lang, RegRequest(email, name))
                else api.authEmail("application/json", setting.getUuid(), lang, RegRequest(email))
            // A successful reply can still carry null data if the body or its data is missing.
            if (res.isSuccessful) return@async Result(res.body()?.data, code = res.code())
            return@async Result<Any>(error = getError(res), code = res.code())
        }
    }.await()

    /**
     * Null or empty input is rejected before the pattern is tried, and the whole string must
     * match.
     */
    private fun isNotCorrectEmail(email: String?): Boolean = email.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()

    companion object {
        private const val DISABLE = 0

        const val ENABLE = 1
        const val OPEN_CODE_SCREEN = 2
    }
}
