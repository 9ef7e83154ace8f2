/*
 * Signs a user in through Google or Facebook by turning the provider's account data into a
 * SocialRequest and sending it to the backend through baseSocialAuth. Each auth method returns a
 * channel of state-update actions. It first switches loading on, then sends either the returned
 * user with loading off, or the error and, after ERROR_DELAY, a cleared error. On success the
 * user's hash is stored as the auth token before the user is sent.
 */
package org.lorrario.photoideas.ui.model.signin

import android.util.Log
import androidx.core.os.bundleOf
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import org.lorrario.photoideas.net.request.SocialRequest
import org.lorrario.photoideas.net.response.User
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.getUuid
import org.lorrario.photoideas.util.setAuthToken

class SignInUseCase : BaseApiUseCase() {

    fun authGoogle(user: GoogleSignInAccount): ReceiveChannel<Action<SignInViewState>> {
        return produceActions {
            send { copy(loading = true,  error = null) }
            try {
                val data = SocialRequest(
                    GOOGLE,
                    user.idToken,
                    user.id,
                    user.email,
                    user.displayName,
                    user.photoUrl?.toString()
                )
                val result = baseSocialAuth(data)
                // A non-null result.error means the backend answered with a failure; exceptions
                // thrown while building or sending the request go to the catch block instead.
                if (result.error == null) {
                    val user = result.data
                    // The token is saved before the success state is sent, so it is already stored
                    // when the data arrives.
                    setting.setAuthToken(user?.hash)
                    send { copy(data = user, loading = false,  error = null) }
                } else {
                    send { copy(loading = false,  error = result.error) }
                    // clear the error once it has been shown
                    delay(ERROR_DELAY)
                    send { copy(error = null)}
                }
            } catch (e: Exception) {
                // Unlike backend errors, an exception's error is not cleared later and stays in
                // the state.
                send { copy(loading = false,  error = e) }
                Log.e(ATAG, e.message, e)
            }
        }
    }

    /**
     * Gives a single action that sets loading to the flag and always clears any error.
     */
    fun showHide(isShowHide: Boolean): Action<SignInViewState> {
        return Action { copy(loading = isShowHide, error = null) }
    }

    fun authFacebook(loginResult: LoginResult): ReceiveChannel<Action<SignInViewState>> {

        return produceActions {
            send { copy(loading = true, error = null) }
            try {
                // No callback is passed because executeAndWait runs the request synchronously
                // inside this coroutine.
                val request = GraphRequest.newMeRequest(loginResult.accessToken, null)
                val parameters = bundleOf("fields" to "id,email,first_name,last_name")
                request.parameters = parameters
                val response = request.executeAndWait()

                // getString throws if a requested field is missing, for example when no email is
                // shared; that ends in the catch block.
                val email = response.jsonObject.getString("email")
                val firstName = response.jsonObject.getString("first_name")
                val lastName = response.jsonObject.getString("last_name")
                val socialId = response.jsonObject.getString("id")
                // This stays null when there is no current Profile, and the request then carries
                // no photo URL.
                val socialPhotoUrl = Profile.getCurrentProfile()?.getProfilePictureUri(
                    SIZE_IMAGE,
                    SIZE_IMAGE
                )?.toString()

                // The display name joins first and last name with a space, for example "Ann Lee".
                val data = SocialRequest(
                    FACEBOOK, loginResult.accessToken.token, socialId,
                    email, "$firstName $lastName", socialPhotoUrl
                )
                val result = baseSocialAuth(data)
                if (result.error == null) {
                    val user = result.data
                    setting.setAuthToken(user?.hash)
                    send { copy(data = user, loading = false, error = null) }
                } else {
                    send { copy(loading = false, error = result.error) }
                    // clear the error once it has been shown
                    delay(ERROR_DELAY)
                    send { copy(error = null)}
                }
            } catch (e: Exception) {
                send { copy(loading = false,  error = e) }
                Log.e(ATAG, e.message, e)
            }
        }
    }

    /**
     * The async block is awaited at once, so this suspends until the response. A success wraps the
     * body's data, which may be null, with the HTTP code. Otherwise it wraps getError's result
     * with the code.
     */
    internal suspend fun baseSocialAuth(data: SocialRequest): BaseApiUseCase.Result<User> {
        return coroutineScope {
            async {
                val response = api.authSocial(
                    "application/json",
                    setting.getUuid(),
                    lang,
                    data
                )
                if (response.isSuccessful) {
                    BaseApiUseCase.Result(response.body()?.data, code = response.code())
                } else {
                    BaseApiUseCase.Result(error = getError(response), code = response.code())
                }
            }
        }.await()
    }

    companion object {
        private const val GOOGLE = "google"
        private const val FACEBOOK = "facebook"
        /**
         * Width and height in pixels asked for the Facebook profile picture.
         */
        private const val SIZE_IMAGE = 400
    }
}
