/*
 * Coordinates Facebook and Google sign-in by handing each provider's result to SignInUseCase and
 * dispatching the actions it returns into a ViewStateStore of SignInViewState. Facebook login
 * depends on the hosting screen forwarding activity results through onActivityResult into the
 * shared CallbackManager, which passes them to the callback registered in authFacebook.
 */
package org.lorrario.photoideas.ui.model.signin

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class SignInViewModel(private val useCase: SignInUseCase) : BaseViewModel() {

    private var callbackManager: CallbackManager? = null

    override val store: ViewStateStore<SignInViewState>

    init {
        store = ViewStateStore(SignInViewState())
        callbackManager = CallbackManager.Factory.create()
    }

    override val state: SignInViewState
        get() = store.state()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    fun authFacebook(activity: FragmentActivity) {
        showHideProgress(true)
        val loginManager = LoginManager.getInstance()

        // Logging out first drops any cached Facebook session, so the login flow starts fresh.
        loginManager.logOut()
        // Cancel and error only hide progress, and only success dispatches use-case actions.
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                store.dispatchActions(useCase.authFacebook(loginResult))
            }

            override fun onCancel() = showHideProgress(false)

            override fun onError(exception: FacebookException) = showHideProgress(false)
        })

        // The login result comes back later through onActivityResult and the registered callback.
        loginManager.logInWithReadPermissions(activity, mutableListOf("email", "public_profile"))
    }

    private fun showHideProgress(showHide: Boolean) {
        store.dispatchAction { useCase.showHide(showHide) }
    }

    fun authGoogle(acct: GoogleSignInAccount?) {
        // A null account returns without dispatching and leaves progress unchanged.
        val googleAcct = acct ?: return
        store.dispatchActions(useCase.authGoogle(googleAcct))
    }

    override fun loadData() = Unit
}
