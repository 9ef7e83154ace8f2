/*
 * Drives a sign-in screen: a SignInViewModel observed through its store reports error, loading and
 * signed-in user, and the screen applies all three on each emission. Facebook and Google sign-in
 * go through the view model, while email and Instagram hand off by navigation, passing the auth
 * flag and this screen's name as origin. Google sign-in starts an activity for result, and
 * onActivityResult sends the RC_SIGN_IN reply to authGoogle and every other reply to the view
 * model. Inside OtherActivity the screen shows a close button, navigates within that activity's
 * host, and on success saves back results and pops rather than going to main.
 */
package org.lorrario.photoideas.ui.fragment.signin

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BackResult
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.databinding.FragmentSignInBinding
import org.lorrario.photoideas.net.response.User
import org.lorrario.photoideas.ui.fragment.base.BaseFragment
import org.lorrario.photoideas.ui.model.signin.SignInViewModel
import org.lorrario.photoideas.ui.model.signin.SignInViewModelFactory
import org.lorrario.photoideas.util.navigate
import org.lorrario.photoideas.util.navigateMain
import org.lorrario.photoideas.util.onBack

class SignInFragment : BaseFragment<FragmentSignInBinding>() {
    override fun initData() {
        // The casts to SignInViewModel in the listeners and onActivityResult depend on viewModel
        // holding the instance created here.
        viewModel = ViewModelProvider(this, SignInViewModelFactory)
            .get(SignInViewModel::class.java)

        // The close button is shown only inside OtherActivity, where closing means popping back
        // with onBack.
        binding.imgClose?.visibility = if (activity is OtherActivity) View.VISIBLE else View.GONE
    }

    override fun initListeners() {
        super.initListeners()

        initLinks()

        (viewModel as SignInViewModel).store.observe(
            this
        ) {
            // Error, progress and user are applied together on every emission. A state whose data
            // is null changes only the message and progress, because onSigned returns early.
            showMessageError(it.error?.message)
            showHideProgress(it.loading)
            onSigned(it.data)
        }

        binding.btnFacebook?.setOnClickListener {
            // Each sign-in button checks the network first and does nothing more when that check
            // reports no connection.
            if (isNotNetworkExistShowMessage()) return@setOnClickListener
            (viewModel as SignInViewModel).authFacebook(activity ?: return@setOnClickListener)
        }
        binding.btnGoogle?.setOnClickListener {
            if (isNotNetworkExistShowMessage()) return@setOnClickListener
            signGoogle()
        }

        binding.btnInstagram?.setOnClickListener {
            if (isNotNetworkExistShowMessage()) return@setOnClickListener
            signInstagram()
        }

        binding.imgClose?.setOnClickListener {
            onBack()
        }

        binding.btnEmail?.setOnClickListener {
            if (isNotNetworkExistShowMessage()) return@setOnClickListener

            // Inside OtherActivity the sign-up destination opens in that activity's host;
            // otherwise null is passed as navHost. The auth flag is read from arguments, so it is
            // null when the fragment has no arguments.
            activity?.navigate(
                R.id.navigation_signup,
                navHost = if (activity is OtherActivity) R.id.nav_other_host_fragment else null,
                bundle = bundleOf(
                    "argument_auth" to arguments?.getBoolean(
                        "argument_auth"
                    ),
                    "argument_id" to true,
                    "argument_origin" to screenName

                ),
                null,
                false
            )
        }
    }

    override fun onRestore(savedInstanceState: Bundle?, arguments: Bundle?) {
        // The parent's argument_origin wins; getOrigin on this fragment's own arguments is used
        // only when that is null. Origin is set before the open-screen event is sent.
        origin =
            parentArgument?.getString("argument_origin")
                ?: getOrigin(arguments)
        super.baseSendOpenScreen()
    }

    private fun onSigned(data: User?) {
        data ?: return
        // Inside OtherActivity, true is saved under the five listed keys before popping back.
        // Elsewhere navigateMain is called and nothing is saved.
        if (activity is OtherActivity) {
            BackResult.save(
                arrayOf(
                    "MainFragment",
                    "ImageFragment",
                    "ImagesFilterFragment",
                    "PayBaseFragment",
                    "bookmark"
                ),
                true
            )
            onBack()
        } else {
            navigateMain()
        }
    }

    private fun signInstagram() {
        activity?.navigate(
            R.id.navigation_instagramm,
            navHost = if (getActivity() is OtherActivity) R.id.nav_other_host_fragment else null,
            bundle = bundleOf(
                "argument_auth" to arguments?.getBoolean("argument_auth"),
                "argument_origin" to screenName
            ),
            null,
            false
        )
    }

    private fun signGoogle() {
        // Progress is shown before the Google client is built. On the success path, hiding it is
        // left to the view model's store.
        showHideProgress(true)
        // Asks Google for an ID token issued for the configured web client id, plus the user's
        // email.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        val mGoogleSignInClient = GoogleSignIn.getClient(activity ?: return, gso)
        // Sign out any previously chosen Google account in the background
        GlobalScope.launch {
            coroutineScope {
                async {
                    mGoogleSignInClient?.signOut()
                }
            }.await()
        }
        startActivityForResult(mGoogleSignInClient.signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SIGN_IN) {

            // getResult throws ApiException when the Google sign-in did not succeed. The catch
            // then shows the error and hides the progress shown in signGoogle.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                (viewModel as SignInViewModel).authGoogle(task.getResult(ApiException::class.java))
            } catch (e: ApiException) {
                showMessageError(e.message, true)
                showHideProgress(false)
            }
        } else {
            (viewModel as SignInViewModel).onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun initLinks() {
        val termsLink = getString(R.string.sign_in_terms)
        val policyLink = getString(R.string.sign_in_policy)
        val text = getString(R.string.sign_in_other)
        // Each link is located by searching the full sentence for its own text. For example, with
        // sentence "Accept Terms" and link "Terms", the span covers 7 to 12.
        val indexTermsStart = text.indexOf(termsLink)
        val indexPolicyStart = text.indexOf(policyLink)
        val style = SpannableStringBuilder(text)

        initSpannable(
            style,
            indexTermsStart,
            indexTermsStart + termsLink.length,
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openExternalLink("https://www.sample-app.example/terms.html", termsLink)
                }
            }
        )
        initSpannable(style, indexPolicyStart, indexPolicyStart + policyLink.length,
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openExternalLink("https://www.sample-app.example/privacy.html", policyLink)
                }
            })

        binding.txtOther?.text = style
        // LinkMovementMethod is what lets the ClickableSpans receive taps in this TextView.
        binding.txtOther.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initSpannable(
        spanned: SpannableStringBuilder,
        indexStart: Int,
        indexEnd: Int,
        clickableSpan: ClickableSpan
    ) {
        // Underline, click and colour spans cover the same range. EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge outside the spans. When activity is null, the method returns
        // after the first two spans, leaving the link without the grey colour.
        spanned.setSpan(UnderlineSpan(), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanned.setSpan(clickableSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanned.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    activity ?: return,
                    R.color.grey_link
                )
            ),
            indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Always inflates with attachToRoot false, whatever value the caller passes.
     */
    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = FragmentSignInBinding.inflate(inflater, container, false)

    companion object {
        // Request code matched in onActivityResult to tell the Google sign-in reply from results
        // forwarded to the view model.
        private const val RC_SIGN_IN = 9001
    }
}
