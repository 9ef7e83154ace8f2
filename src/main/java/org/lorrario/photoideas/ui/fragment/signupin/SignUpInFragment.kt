/*
 * Shows one form that works either as sign-up (name and email) or as log-in (email only), with the
 * mode taken from the fragment arguments. Each text edit sends the trimmed fields to the view
 * model for checking, and the send button or the keyboard's send action submits them. The view
 * model's store drives the error message, the progress indicator and the send button, and its
 * OPEN_CODE_SCREEN result navigates to the code screen with the email. A link under the form
 * switches mode by opening another instance in log-in mode, or by going back. The fields and link
 * are built from isSignUp, so initData has to set it before initListeners runs.
 */
package org.lorrario.photoideas.ui.fragment.signupin

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.databinding.FragmentSignUpInBinding
import org.lorrario.photoideas.ui.fragment.base.BaseFragment
import org.lorrario.photoideas.ui.model.signupin.SignUpInUseCase
import org.lorrario.photoideas.ui.model.signupin.SignUpInViewModel
import org.lorrario.photoideas.ui.model.signupin.SignUpInViewModelFactory
import org.lorrario.photoideas.util.hideKeyboard
import org.lorrario.photoideas.util.navigate
import org.lorrario.photoideas.util.onBack
import org.lorrario.photoideas.util.showKeyboard

class SignUpInFragment : BaseFragment<FragmentSignUpInBinding>() {

    /**
     * Read by the layout setup, the link and both calls that pass the name, so it stays fixed for
     * the fragment's life once initData sets it.
     */
    private var isSignUp: Boolean = true //1 - signUp / 0 - signIn

    override fun attachBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentSignUpInBinding {
        // attachToRoot is ignored and false is always passed, so the returned root is not yet
        // added to the container.
        return FragmentSignUpInBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        viewModel = ViewModelProvider(this, SignUpInViewModelFactory).get(SignUpInViewModel::class.java)
        // No arguments means sign-up. Arguments without an argument_id of exactly true (missing,
        // null or false) mean log-in, which is how openRegAuthScreen opens this screen in log-in
        // mode.
        isSignUp = arguments == null || arguments?.get("argument_id") == true
        showKeyboard(binding.edtEmail)
        // Progress starts visible and stays until the store reports a loading value that turns it
        // off.
        showHideProgress(true)
    }

    override fun initListeners() {
        super.initListeners()
        btnBack?.setOnClickListener { onBack() }
        initFields()
        initLinks()
        (viewModel as SignUpInViewModel).store.observe(this, { storeState ->
            showMessageError(storeState.error?.message, false)
            showHideProgress(storeState.loading)
            openScreenOrCanSend(storeState.data)
        })
        binding.btnSend?.setOnClickListener { onSend() }
        binding.edtName?.addTextChangedListener(watcher)
        binding.edtEmail?.addTextChangedListener(watcher)
        // Returning false after a send leaves the action unconsumed, so the keyboard's default
        // handling still runs. Any other action, or a send while the button is disabled, is
        // consumed with true.
        binding.edtEmail?.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEND && binding.btnSend.isEnabled) {
                onSend()
                return@setOnEditorActionListener false
            } //hide keyboard
            return@setOnEditorActionListener true
        }
    }

    /**
     * The name is passed as null in log-in mode because its field is hidden there. This keeps
     * checking in step with what onSend submits.
     */
    override fun changeText(increase: Boolean) {
        (viewModel as SignUpInViewModel).checkFields(
            name = if (isSignUp) binding.edtName?.text?.toString()?.trim() else null,
            email = binding.edtEmail?.text?.toString()?.trim()
        )
    }

    private fun onSend() {
        // The keyboard is hidden before the request, so it does not cover the progress indicator
        // or the result.
        hideKeyboard()
        (viewModel as SignUpInViewModel).regAuthEmail(
            name = if (isSignUp) binding.edtName?.text?.toString()?.trim() else null,
            email = binding.edtEmail?.text?.toString()?.trim()
        )
    }

    private fun openScreenOrCanSend(enable: Int?) {
        // OPEN_CODE_SCREEN means the email was accepted, so the code screen opens. ENABLE enables
        // the send button, and null or any other value disables it.
        if (enable != null && enable == SignUpInUseCase.OPEN_CODE_SCREEN) {
            // The navigation runs only while the fragment is attached to an activity. Inside
            // OtherActivity it targets that activity's own nav host, and otherwise the default
            // host. The trimmed email travels as argument_id.
            activity?.run {
                navigate(
                    actionId = R.id.navigation_code,
                    navHost = if (getActivity() is OtherActivity) R.id.nav_other_host_fragment else null,
                    bundle = bundleOf(
                        Pair("argument_auth", arguments?.getBoolean("argument_auth")),
                        Pair("argument_origin", screenName),
                        Pair("argument_id", binding.edtEmail?.text?.toString()?.trim())
                    )
                )
            }
        } else {
            binding.btnSend?.isEnabled = enable != null && enable == SignUpInUseCase.ENABLE
        }
    }

    private fun initFields() {
        // In log-in mode the name input is removed from the layout and the sent text is shown in
        // its place.
        binding.tiName?.visibility = if (isSignUp) View.VISIBLE else View.GONE
        binding.txtSent?.visibility = if (isSignUp) View.GONE else View.VISIBLE
        binding.btnSend?.setText(when (isSignUp) {
            true -> R.string.sign_up_in_sign_up
            else -> R.string.sign_up_in_log_in
        })
        binding.txtTitle?.setText(when (isSignUp) {
            true -> R.string.sign_up_in_sign_up_up
            else -> R.string.sign_up_in_log_in_up
        })
        binding.imgLogo?.setImageResource(if (isSignUp) R.drawable.ic_sign_up else R.drawable.ic_login)
    }

    //link to reg auth screen
    private fun initLinks() {
        val haveAccount = getString(if (isSignUp) R.string.sign_up_in_log_in_up else R.string.sign_up_in_sign_up_up)
        val haveAccountDark = getString(if (isSignUp) R.string.sign_up_in_log_in_link else R.string.sign_up_in_sign_up_link)
        // The link string must contain the title text. Otherwise indexOf gives -1 and setSpan
        // rejects the negative start. If the title starts at index 10 and is 6 characters long,
        // the spans cover 10 to 16.
        val firstClickable = haveAccountDark.indexOf(haveAccount)
        val spannable = SpannableStringBuilder(haveAccountDark)
        initSpannable(spannable, firstClickable, firstClickable + haveAccount.length, object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A tap on the link reaches the view's click listener below too, which opens the
                // sign up/log in screen once.
            }
        })
        binding.txtHaveAccount?.text = spannable
        binding.txtHaveAccount?.movementMethod = LinkMovementMethod.getInstance()
        // The whole text view is clickable, so a tap anywhere on it switches mode, not only a tap
        // on the styled part.
        binding.txtHaveAccount?.setOnClickListener { openRegAuthScreen() }
    }

    //open sign up or log in screen
    private fun openRegAuthScreen() {
        // From sign-up, this opens the signup destination with argument_id false, and that
        // instance starts in log-in mode. From log-in, it simply returns to the previous screen.
        if (isSignUp) {
            activity?.run {
                navigate(
                    actionId = R.id.navigation_signup,
                    navHost = if (getActivity() is OtherActivity) R.id.nav_other_host_fragment else null,
                    bundle = bundleOf(
                        Pair("argument_auth", arguments?.getBoolean("argument_auth")),
                        Pair("argument_origin", screenName),
                        Pair("argument_id", false)
                    )
                )
            }
        } else {
            onBack()
        }
    }

    /**
     * haveAccount is the exclusive end index of the span. The grey colour is applied only while an
     * activity is attached, but the underline and click spans are always set.
     */
    private fun initSpannable(
        spannable: SpannableStringBuilder,
        firstClickable: Int,
        haveAccount: Int,
        spanText: ClickableSpan
    ) {
        spannable.setSpan(UnderlineSpan(), firstClickable, haveAccount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(spanText, firstClickable, haveAccount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        activity?.let {
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it, R.color.grey)),
                firstClickable,
                haveAccount,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
