/*
 * Runs the Instagram sign-in as a stream of actions on InstagrammViewState. authInstagramm turns
 * loading on and then waits for baseInstagrammAuth. That method sends the code as text parts to
 * the token endpoint, asks the Graph API for the username, and passes the result to
 * SignInUseCase.baseSocialAuth. On success the user's hash is saved as the auth token. An error
 * result is shown for ERROR_DELAY and then cleared, but a thrown exception stays in the state and
 * is logged.
 */
package org.lorrario.photoideas.ui.model.signin

import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import okhttp3.MediaType
import okhttp3.RequestBody
import org.kodein.di.generic.instance
import org.lorrario.photoideas.App
import org.lorrario.photoideas.net.ApiGraph
import org.lorrario.photoideas.net.ApiIntagramm
import org.lorrario.photoideas.net.request.SocialRequest
import org.lorrario.photoideas.net.response.User
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.setAuthToken

/**
 * Exchanges the Instagram authorization code for a token, reads the profile and signs in on the
 * backend with it, as SignInUseCase does for the other networks.
 */
class InstagrammUseCase : BaseApiUseCase() {
    /**
     * Both APIs are fetched from App.kodein by delegate on first use, not when the use case is
     * built.
     */
    private val apiInstagramm: ApiIntagramm by App.kodein.instance()
    private val apiGraph: ApiGraph by App.kodein.instance()
    /**
     * Supplies the backend step, and authInstagramm branches on its Result<User>.
     */
    private val signIn = SignInUseCase()

    fun authInstagramm(code: String): ReceiveChannel<Action<InstagrammViewState>> = produceActions {
        // The old error is cleared as well, so a retry does not show it again while it loads.
        send { copy(loading = true, error = null) }
        try {
            val result = baseInstagrammAuth(code)
            // The branch depends only on result.error, so a null error with null data still takes
            // the success path.
            if (result.error == null) {
                val user = result.data
                setting.setAuthToken(user?.hash)
                send { copy(data = user, loading = false, error = null) }
            } else {
                send { copy(loading = false, error = result.error) }
                // The error stays in the state for ERROR_DELAY and is then dropped. Loading was
                // already switched off.
                delay(ERROR_DELAY)
                send { copy(error = null) }
            }
        } catch (e: Exception) {
            // Unlike an error result, a thrown exception is never cleared here and stays until a
            // later action, such as showHide, replaces it.
            send { copy(loading = false, error = e) }
            Log.e(ATAG, e.message, e)
        }
    }

    /**
     * Toggling the loader also drops any shown error.
     */
    fun showHide(isShowHide: Boolean): Action<InstagrammViewState> = Action {
        copy(loading = isShowHide, error = null)
    }

    /**
     * coroutineScope returns only after the async block has finished, so await then just hands
     * over its result. A failure inside the block is rethrown to the caller, where
     * authInstagramm's catch handles it.
     */
    private suspend fun baseInstagrammAuth(code: String): Result<User> = coroutineScope {
        async {
            // The fields are passed by position: app id, secret, grant type, redirect URI, and
            // last the code from the redirect.
            val tokenResponse = apiInstagramm.getTokenInsta(
                part(APP_ID), part(APP_SECRET), part(GRANT_TYPE), part(REDIRECT_URI), part(code)
            )
            val token = tokenResponse.body()
            // A failed status or an empty body stops here with the response's error and status
            // code, so no profile or backend request is made.
            if (!tokenResponse.isSuccessful || token == null) {
                return@async Result<User>(error = getError(tokenResponse), code = tokenResponse.code())
            }
            // Only id and username are asked for. If the profile call fails, body() is null and
            // the username goes on as null.
            val profile = apiGraph.getProfile(token.user_id, token.access_token, "id,username").body()
            // The Instagram user id goes as a string next to the access token, and the fourth
            // field is left null.
            val data = SocialRequest(INSTAGRAM, token.access_token, token.user_id.toString(), null, profile?.username)
            signIn.baseSocialAuth(data)
        }
    }.await()

    /**
     * Wraps a value as a text/plain request body, the form each field of the token request takes.
     */
    private fun part(value: String): RequestBody = RequestBody.create(MediaType.parse("text/plain"), value)

    companion object {
        private const val INSTAGRAM = "instagram"
        // This is the OAuth 2 grant type for trading an authorization code for a token.
        private const val GRANT_TYPE = "authorization_code"
        // Must match the app id and redirect_uri of InstagrammFragment's authorization URL.
        private const val APP_ID = "YOUR_INSTAGRAM_APP_ID"
        private const val APP_SECRET = "YOUR_INSTAGRAM_APP_SECRET"
        private const val REDIRECT_URI = "https://www.redirect.example/"
    }
}
