/*
 * Shows a two-column grid of categories with pull-to-refresh, endless paging and a search field,
 * and drives an in-app rating popup. The base list fragment calls the overridden hooks for setup,
 * loading, paging and reloading. Every emission of the view model's store updates the progress,
 * refresh, no-data and error views, passes the data to the list and re-renders the rating popup.
 * Popup clicks ask the view model for the next rate mode, moving from ENJOYING to RATING or
 * FEEDBACK and then to HIDE, and the next emission renders that mode.
 */
package org.lorrario.photoideas.ui.fragment.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.MainActivity
import org.lorrario.photoideas.adapter.CategoryAdapter
import org.lorrario.photoideas.databinding.FragmentCategoriesBinding
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.ui.fragment.base.BaseSwipeEndlessListFragment
import org.lorrario.photoideas.ui.model.categories.CategoriesViewModel
import org.lorrario.photoideas.ui.model.categories.CategoriesViewModelFactory
import org.lorrario.photoideas.ui.model.categories.RateMode
import org.lorrario.photoideas.util.AnalyticsUtil
import org.lorrario.photoideas.util.expandVertical
import org.lorrario.photoideas.util.hideSoftKeyboard
import org.lorrario.photoideas.util.hideVertical
import org.lorrario.photoideas.util.navigate
import org.lorrario.photoideas.util.openPlayMarketApp

class CategoriesFragment : BaseSwipeEndlessListFragment<FragmentCategoriesBinding, Category>() {

    /**
     * Keeps the show-rating analytics event to one send per showing: set when the ENJOYING popup
     * opens, cleared when the popup hides.
     */
    private var isSentShowRatingAnalytics: Boolean = false

    override fun initData() {
        // The view model is assigned before super.initData, so the base setup that follows already
        // has it.
        viewModel = ViewModelProvider(this, CategoriesViewModelFactory).get(CategoriesViewModel::class.java)
        super.initData()
    }

    override fun initListeners() {
        super.initListeners()

        (activity as MainActivity).initMenu(binding.btnMenu, 1)
        // Tapping the search box opens the suggestions screen and passes this screen's name as the
        // origin.
        binding.vSearch?.setOnClickListener {
            activity?.let {
                val args = bundleOf(
                    "argument_origin" to screenName
                )
                it.navigate(R.id.navigation_saggests, null, args, null, false)
            }
        }
        // The IME search action only hides the keyboard and consumes the event. Other actions
        // return false so default handling continues.
        binding.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftKeyboard(binding.edtSearch)
                return@setOnEditorActionListener true
            }
            false
        }

        (viewModel as CategoriesViewModel).store.observe(this) {
            showHideProgress(it.loading)
            showHideRefresh(it.refresh)
            showHideNoData(it.error != null)
            showMessageError(it.error?.message)

            setData(it.data)
            // The popup is re-rendered on every emission, so its click listeners are rebound to
            // the current mode each time.
            showRateViews(it.rateMode)
        }
    }

    override fun onRestore(savedInstanceState: Bundle?, arguments: Bundle?) {
        // Falls back to "Not origin" when the parent argument is absent, then sends the
        // open-screen event.
        origin = parentArgument?.getString("argument_origin") ?: "Not origin"
        super.baseSendOpenScreen()
    }

    /**
     * On every resume the view model re-checks the rate mode, and any change arrives through the
     * store observer.
     */
    override fun onResume() {
        super.onResume()

        (viewModel as CategoriesViewModel).checkRateMode()
    }

    override fun initAdapter() {
        adapter = CategoryAdapter(viewModel, screenName, origin, payListener)
        rvMain?.setHasFixedSize(true)
    }

    override fun initRclView() {
        // Two columns per row.
        rvMain?.layoutManager = GridLayoutManager(activity, 2)
        // Item change animations run for 500 ms.
        rvMain?.itemAnimator?.changeDuration = 500
    }

    override fun loadData() {
        (viewModel as CategoriesViewModel).loadData()
    }

    override fun loadNext() {
        (viewModel as CategoriesViewModel).loadNext()
    }

    override fun onReloadData() {
        // When online, the shown items are cleared before searching. When offline, they stay and
        // the view model gets isConnect = false.
        val isConnect = isNetworkExist()
        if (isConnect) {
            clearItems()
        }
        (viewModel as CategoriesViewModel).search(binding.edtSearch.text?.toString(), isConnect)
    }

    /**
     * Show in app rating popup and choice
     *
     * @param mode App popup mode @see RateMode
     */
    private fun showRateViews(mode: RateMode?) {

        // A null or HIDE mode maps every resource id to null, so the texts and icon below keep
        // their previous values.
        @StringRes val txtId: Int? = when (mode) {
            RateMode.ENJOYING -> R.string.rate_enjoying
            RateMode.RATING -> R.string.rate_about_rating
            RateMode.FEEDBACK -> R.string.rate_give_feedback
            else -> null
        }

        @StringRes val btnYesId: Int? = when (mode) {
            RateMode.ENJOYING -> R.string.rate_btn_yes
            RateMode.RATING -> R.string.rate_btn_ok_sure
            RateMode.FEEDBACK -> R.string.rate_btn_ok_sure
            else -> null
        }

        @StringRes val btnNoId: Int? = when (mode) {
            RateMode.ENJOYING -> R.string.rate_btn_not_really
            RateMode.RATING -> R.string.rate_btn_no_thanks
            RateMode.FEEDBACK -> R.string.rate_btn_no_thanks
            else -> null
        }

        @DrawableRes val icId: Int? = when (mode) {
            RateMode.ENJOYING -> R.drawable.ic_rate_enjoy
            RateMode.RATING -> R.drawable.ic_rate_app
            RateMode.FEEDBACK -> R.drawable.ic_rate_feedback
            else -> null
        }
        txtId?.let { binding.popupAlert?.txtRatingTitle?.setText(it) }
        // The negative title is reset to the default first, then replaced by btnNoId when the mode
        // supplies one.
        binding.popupAlert?.btnNegativeTitle?.setText(R.string.rate_btn_not_really)
        btnYesId?.let { binding.popupAlert?.btnPositiveTitle?.setText(it) }
        btnNoId?.let { binding.popupAlert?.btnNegativeTitle?.setText(it) }
        icId?.let { binding.popupAlert?.icon?.setImageResource(it) }

        // For example, positive on ENJOYING calls setNeverRateMode and moves to RATING. Positive
        // on RATING opens the store app and moves to HIDE.
        binding.popupAlert?.btnPositive?.setOnClickListener {
            val vm = (viewModel as CategoriesViewModel)

            when (mode) {
                RateMode.ENJOYING -> {
                    vm.setNeverRateMode()
                    vm.changeRateMode(RateMode.RATING)
                }
                RateMode.RATING -> {
                    activity?.openPlayMarketApp()
                    vm.changeRateMode(RateMode.HIDE)
                }
                RateMode.FEEDBACK -> {
                    (activity as? MainActivity)?.openFeedback(1, true)
                    vm.changeRateMode(RateMode.HIDE)
                }
                else -> {}
            }
            // Logs the title and button texts as they are displayed, and only when a mode is set.
            mode?.let {
                AnalyticsUtil.sendClicksRatingsEvent(
                    requireActivity(),
                    binding.popupAlert?.txtRatingTitle?.text.toString(),
                    binding.popupAlert?.btnPositiveTitle?.text.toString()
                )
            }
        }

        binding.popupAlert?.btnNegative?.setOnClickListener {
            val vm = (viewModel as CategoriesViewModel)

            // Negative on ENJOYING also calls setNeverRateMode but moves to FEEDBACK. Negative on
            // RATING or FEEDBACK moves straight to HIDE.
            when (mode) {
                RateMode.ENJOYING -> {
                    vm.setNeverRateMode()
                    vm.changeRateMode(RateMode.FEEDBACK)
                }
                RateMode.RATING, RateMode.FEEDBACK -> vm.changeRateMode(RateMode.HIDE)
                else -> {}
            }
            mode?.let {
                AnalyticsUtil.sendClicksRatingsEvent(
                    requireActivity(),
                    binding.popupAlert?.txtRatingTitle?.text.toString(),
                    binding.popupAlert?.btnNegativeTitle?.text.toString()
                )
            }
        }

        // Animates only on transitions. HIDE collapses a visible popup, and ENJOYING expands a
        // gone one. RATING and FEEDBACK reuse the already open popup and only swap its texts. An
        // INVISIBLE popup matches neither branch.
        if (mode == RateMode.HIDE && binding.popupView.visibility == View.VISIBLE) {
            isSentShowRatingAnalytics = false
            startRateAnim(false)
        } else if (mode == RateMode.ENJOYING && binding.popupView.visibility == View.GONE) {
            if (!isSentShowRatingAnalytics) {
                AnalyticsUtil.sendShowRatingsEvent(requireActivity(), screenName)
                isSentShowRatingAnalytics = true
            }
            startRateAnim(true)
        }
    }

    /**
     * true expands the popup and false collapses it.
     */
    private fun startRateAnim(inAnim: Boolean) {
        if (inAnim) {
            binding.popupView?.expandVertical()
        } else {
            binding.popupView?.hideVertical()
        }
    }

    /**
     * Always inflates with attachToRoot false, whatever value is passed in.
     */
    override fun attachBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        FragmentCategoriesBinding.inflate(inflater, container, false)
}
