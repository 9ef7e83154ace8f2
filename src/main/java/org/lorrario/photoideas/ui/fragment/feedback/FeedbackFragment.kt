/*
 * Builds a feedback form where the user picks an issue from a spinner, describes it and enters an
 * email, then submits it through FeedbackViewModel. initData creates the view model before
 * initListeners observes its store, because that listener casts viewModel to FeedbackViewModel.
 * Each store state drives the progress and error display, the spinner's contents and, once sent, a
 * confirmation dialog. Changes from the email text watcher, the spinner and changeText all lead to
 * validateFields, which recolours field borders and enables the send button.
 */
package org.lorrario.photoideas.ui.fragment.feedback

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import org.lorrario.photoideas.R
import org.lorrario.photoideas.adapter.DefaultSpinnerAdapter
import org.lorrario.photoideas.databinding.FragmentFeedbackBinding
import org.lorrario.photoideas.net.request.Pay
import org.lorrario.photoideas.net.response.Feedback
import org.lorrario.photoideas.ui.fragment.base.BaseFragment
import org.lorrario.photoideas.ui.model.feedback.FeedbackViewModel
import org.lorrario.photoideas.ui.model.feedback.FeedbackViewModelFactory
import org.lorrario.photoideas.util.onBack
import org.lorrario.photoideas.util.showKeyboard

class FeedbackFragment : BaseFragment<FragmentFeedbackBinding>() {

    private var issueAdapter: DefaultSpinnerAdapter? = null

    override fun initData() {
        viewModel = ViewModelProvider(this, FeedbackViewModelFactory)[FeedbackViewModel::class.java]
        loadOldPurchases()
        showKeyboard(binding.edtDescribe)
    }

    override fun initListeners() {
        super.initListeners()
        (viewModel as FeedbackViewModel).store.observe(this) { state ->
            showHideProgress(state.loading)
            showHideNoData(state.error != null)
            showMessageError(state.error?.message)

            setData(state.data)

            if (state.sent) {
                onSent()
            }
        }
        binding.btnSend?.setOnClickListener { onSend() }
        binding.edtEmail?.addTextChangedListener(watcher)
        // The lambda's Boolean reports whether the action was consumed. Returning false after a
        // send lets default handling continue, while any other action returns true.
        binding.edtEmail?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND && binding.btnSend.isEnabled) {
                onSend()
                false
            } else {
                true
            }
        }
        binding.spIssue?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                validateFields()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    override fun changeText(increase: Boolean) = validateFields()

    private fun validateFields() {
        // Position 0 counts as nothing picked, which matches the placeholder that setData inserts
        // at index 0.
        val isIssueValid = binding.spIssue?.selectedItemPosition != 0
        binding.spIssue?.setBackgroundResource(if (isIssueValid) R.drawable.bg_border_color_button else R.drawable.bg_border_spinner)
        val isDescribeValid = !binding.edtDescribe?.text.isNullOrEmpty()
        binding.edtDescribe?.setBackgroundResource(if (isDescribeValid) R.drawable.bg_border_color_button else R.drawable.bg_border_spinner)
        val email = binding.edtEmail?.text?.toString()
        val isEmailValid =
            !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        binding.edtEmail?.setBackgroundResource(if (isEmailValid) R.drawable.bg_border_color_button else R.drawable.bg_border_spinner)

        // Only the issue and the email gate the button. The description's state changes only its
        // border.
        binding.btnSend?.isEnabled = isIssueValid && isEmailValid
    }

    private fun setData(data: MutableList<Feedback>) {
        // Placeholder entry with id -1 prompts the user to pick a problem
        if (issueAdapter?.isEmpty == true && data.isNotEmpty()) {
            data.add(0, Feedback(-1, getString(R.string.feedback_choose_problem)))
        }
        // The adapter is built once, when an activity is attached. Without one, the method returns
        // before initItemSpinner. Later states replace the adapter's models and refresh it.
        if (issueAdapter == null) {
            issueAdapter = DefaultSpinnerAdapter(activity ?: return, data)
            binding.spIssue.adapter = issueAdapter
        } else {
            issueAdapter?.models = data
            issueAdapter?.notifyDataSetChanged()
        }
        initItemSpinner()
    }

    private fun initItemSpinner() {
        // With the feedback_theme argument set, the first real entry is preselected, but only when
        // the spinner holds more than the entry at 0. For example, a count of 3 selects index 1.
        if(arguments?.getBoolean("feedback_theme") == true && binding.spIssue.count > 1){
            binding.spIssue.setSelection(1)
        }
    }

    fun setPurchases(purchases: List<Pay>) {
        (viewModel as FeedbackViewModel).setPurchases(purchases)
    }

    private fun onSend() {
        // These checks repeat validateFields, so an IME send cannot submit the placeholder (id -1)
        // or a malformed email. The description may be null or empty.
        val question =
                issueAdapter?.getItem(binding.spIssue.selectedItemPosition)?.id ?: return
        if (question == -1) return
        val email = binding.edtEmail?.text?.toString() ?: return
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) return
        val message = binding.edtDescribe.text?.toString()

        (viewModel as FeedbackViewModel).sendFeedback(question, email, message)
    }

    private fun onSent() {
        val builder = AlertDialog.Builder(activity ?: return, R.style.AppCompatAlertDialogStyle)
        // Back presses and outside taps do not close the dialog. Its button is the only way out:
        // it dismisses the dialog and leaves the screen through onBack.
        builder.setCancelable(false)
        builder.setView(R.layout.dialog_submit)
        val dialog = builder.show()
        // A transparent window background lets the dialog layout's own shape show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<Button>(R.id.btnSendFeedback)?.setOnClickListener {
            dialog.dismiss()
            onBack()
        }
    }

    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentFeedbackBinding {
        // Passes false whatever attachToRoot says, so inflation never adds the view to the
        // container.
        return FragmentFeedbackBinding.inflate(inflater, container, false)
    }
}
