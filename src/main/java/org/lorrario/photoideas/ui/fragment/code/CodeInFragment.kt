/*
 * Shows a four-box verification code screen for an email address taken from the fragment
 * arguments, and drives sign-in through CodeInViewModel. initData creates the view model and fills
 * in the masked address; initListeners then wires the store observer, buttons and per-box
 * watchers, so it depends on initData having set viewModel and email first. Each box's watcher
 * debounces edits, moves focus forward or back, and asks the view model to re-check all four
 * values. Store updates toggle the auth button, error text and progress, and lead to navigation
 * once a User arrives.
 */
package org.lorrario.photoideas.ui.fragment.code

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BackResult
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.databinding.FragmentCodeBinding
import org.lorrario.photoideas.net.response.User
import org.lorrario.photoideas.ui.fragment.base.BaseFragment
import org.lorrario.photoideas.ui.model.code.CodeInViewModel
import org.lorrario.photoideas.ui.model.code.CodeInViewModelFactory
import org.lorrario.photoideas.util.hideKeyboard
import org.lorrario.photoideas.util.navigateMain
import org.lorrario.photoideas.util.onAuthorized
import org.lorrario.photoideas.util.showKeyboard

class CodeInFragment : BaseFragment<FragmentCodeBinding>() {

    companion object {
        /**
         * Milliseconds a box edit waits before it is acted on; resend also waits this long after
         * showing an error.
         */
        private const val DELAY_SEARCH = 300L
    }

    /**
     * Set in initData and read later by onAuth and the resend button, so initData must run first.
     */
    private lateinit var email: String

    override fun initData() {
        viewModel = ViewModelProvider(
            this,
            CodeInViewModelFactory
        )[CodeInViewModel::class.java]

        email = (arguments?.getString("argument_id") ?: "")
        // Masked address: first character, "****", then the domain part
        val emailCode =
            "${email.substring(0, 1)}****${email.substring(email.indexOf("@"))}"
        binding.txtDescription?.text = getString(R.string.code_description, emailCode)
    }

    override fun initListeners() {
        super.initListeners()
        (viewModel as CodeInViewModel).store.observe(this) {
            canSend(it.enable)
            showMessageError(it.error?.message, false)
            showHideProgress(it.loading)
            onSigned(it.data)
        }
        binding.btnAuth?.setOnClickListener { onAuth() }
        binding.btnResend?.setOnClickListener { resend(email) }

        addTextChangedListener(binding.edt1)
        addTextChangedListener(binding.edt2)
        addTextChangedListener(binding.edt3)
        addTextChangedListener(binding.edt4)

        // IME send on the last box submits only while the auth button is enabled; returning true
        // otherwise consumes the action so nothing else happens.
        binding.edt4?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND && binding.btnAuth.isEnabled) {
                onAuth()
                return@setOnEditorActionListener false
            }
            return@setOnEditorActionListener true
        }
        showKeyboard(binding.edt1)
    }

    private fun onSigned(data: User?) {
        data?.let {
            if (activity is OtherActivity) {
                // Stores the four listed fragment names in BackResult with the value true before
                // leaving the screen.
                BackResult.save(
                    arrayOf(
                        "MainFragment",
                        "ImageFragment",
                        "ImagesFilterFragment",
                        "PayBaseFragment"
                    ),
                    true)
                // With argument_auth true the host activity is closed; otherwise onAuthorized
                // runs. Outside OtherActivity, navigateMain is used instead.
                if (arguments?.getBoolean("argument_auth") == true) {
                    activity?.finish()
                } else onAuthorized()

            } else {
                navigateMain()
            }
        }
    }

    private fun addTextChangedListener(edt: EditText?) {
        edt?.addTextChangedListener(object : TextWatcher {
            // searchFor holds the latest trimmed text; each delayed job compares its own captured
            // text with it, so only the last edit within the delay window is acted on.
            var searchFor = ""
            private var lastText = ""
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                val searchText = s.toString().trim()
                // lastText comes from beforeTextChanged, so clearing a box that had a digit sends
                // focus back to the previous box.
                if (searchText.isEmpty() && lastText.isNotEmpty()) prevFocus(edt)
                // Changes that trim to the same text, such as added spaces, are ignored.
                if (searchText == searchFor) return
                searchFor = searchText

                // The job runs outside the main thread, which is why focus changes are posted via
                // runOnUiThread. Typing "5" into edt1 moves focus to edt2 after 300 ms.
                GlobalScope.launch {
                    delay(DELAY_SEARCH)
                    // Skip if the text changed again during the delay
                    if (searchText != searchFor)
                        return@launch

                    // checkFields receives all four box texts, with null for any box the binding
                    // lacks.
                    if (searchText.isNotEmpty()) nextFocus(edt)

                    (viewModel as CodeInViewModel).checkFields(*arrayOf(binding.edt1?.text?.toString(),
                        binding.edt2?.text?.toString(),
                        binding.edt3?.text?.toString(),
                        binding.edt4?.text?.toString()))
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                lastText = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    /**
     * edt1 and unknown ids map to null, so no focus request is made.
     */
    internal fun prevFocus(edt: EditText?) {
        edt?.let {
            val edtPrev = when (it.id) {
                R.id.edt2 -> {
                    binding.edt1
                }
                R.id.edt3 -> {
                    binding.edt2
                }
                R.id.edt4 -> {
                    binding.edt3
                }
                else -> null
            }
            activity?.runOnUiThread {
                edtPrev?.requestFocus()
            }
        }
    }

    /**
     * edt4 and unknown ids fall through to the auth button.
     */
    internal fun nextFocus(edt: EditText?) {
        edt?.let {
            val edtNext = when (it.id) {
                R.id.edt1 -> {
                    binding.edt2
                }
                R.id.edt2 -> {
                    binding.edt3
                }
                R.id.edt3 -> {
                    binding.edt4
                }
                else -> binding.btnAuth
            }
            activity?.runOnUiThread {
                edtNext.requestFocus()
            }
        }
    }

    private fun onAuth() {
        hideKeyboard()
        (viewModel as CodeInViewModel).also {
            // Sends the four box texts in order together with the trimmed email.
            it.authEmail(arrayOf(binding.edt1?.text?.toString(),
                binding.edt2?.text?.toString(),
                binding.edt3?.text?.toString(),
                binding.edt4?.text?.toString()), email = email.trim())
        }
    }

    private fun canSend(enable: Boolean) {
        binding.btnAuth?.isEnabled = enable
    }

    /**
     * Progress is shown for the whole call; on an error result or a thrown exception the message
     * is shown before progress is hidden.
     */
    fun resend(email: String) {
        viewModel.viewModelScope.launch {
            try {
                showHideProgress(true)
                val result = (viewModel as CodeInViewModel).resendLink(email
                )
                val error = result.error
                if (error != null) {
                    showMessageError(error.message)
                    delay(DELAY_SEARCH)
                }
                showHideProgress(false)
            } catch (ex: Exception) {
                showMessageError(ex.message)
                showHideProgress(false)
            }
        }
    }

    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentCodeBinding = FragmentCodeBinding.inflate(inflater, container, false)
}
