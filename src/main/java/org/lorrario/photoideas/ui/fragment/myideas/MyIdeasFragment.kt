/*
 * Shows a searchable two-column grid of Category items from MyIdeasViewModel and a three-step
 * rate-the-app popup. When the search text changes, changeText rebuilds the list and calls search.
 * The view model's store emits a state, and the observer set in initListeners turns it into
 * progress, refresh, error, empty-text, list data, total subtitle and popup views. The popup moves
 * from ENJOYING to RATING or FEEDBACK and then to HIDE. All view model calls cast to
 * MyIdeasViewModel, so they rely on initData running first.
 */
package org.lorrario.photoideas.ui.fragment.myideas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.MainActivity
import org.lorrario.photoideas.adapter.CategoryAdapter
import org.lorrario.photoideas.databinding.FragmentMyIdeasBinding
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.ui.fragment.base.BaseSwipeEndlessListFragment
import org.lorrario.photoideas.ui.model.categories.RateMode
import org.lorrario.photoideas.ui.model.myideas.MyIdeasViewModel
import org.lorrario.photoideas.ui.model.myideas.MyIdeasViewModelFactory
import org.lorrario.photoideas.util.AnalyticsUtil
import org.lorrario.photoideas.util.changeFullScreen
import org.lorrario.photoideas.util.expandVertical
import org.lorrario.photoideas.util.hideSoftKeyboard
import org.lorrario.photoideas.util.hideVertical
import org.lorrario.photoideas.util.openPlayMarketApp

class MyIdeasFragment : BaseSwipeEndlessListFragment<FragmentMyIdeasBinding, Category>() {

    /**
     * Keeps the show-rating analytics event to one per appearance of the popup; it is reset when
     * the popup is hidden.
     */
    private var isSentShowRatingAnalytics: Boolean = false

    override fun initData() {
        // Assigned before super.initData so the base initialisation already has a view model; the
        // factory must produce MyIdeasViewModel for the casts below.
        viewModel = ViewModelProvider(this, MyIdeasViewModelFactory)[MyIdeasViewModel::class.java]
        super.initData()
    }

    override fun initListeners() {
        super.initListeners()
        // Opened from another screen: show back button instead of the menu
        if (arguments?.containsKey("argument_extra") == true) {
            btnBack?.visibility = View.VISIBLE
            binding?.btnMenu?.visibility = View.GONE
            activity?.changeFullScreen(false)
        } else {
            (activity as MainActivity).initMenu(binding?.btnMenu, 2)
            btnBack?.visibility = View.GONE
            binding?.btnMenu?.visibility = View.VISIBLE
        }
        binding?.edtSearch?.addTextChangedListener(watcher)

        binding?.edtSearch?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftKeyboard(binding?.edtSearch)
                true
            } else false
        }
        binding?.imgClear?.setOnClickListener {
            binding?.edtSearch?.text?.clear()
            hideSoftKeyboard(binding?.edtSearch)
        }

        (viewModel as MyIdeasViewModel).store.observe(this) { state ->
            showHideProgress(state.loading)
            showHideRefresh(state.refresh)
            showHideNoData(state.error != null)
            showMessageError(state.error?.message)
            // Runs before setData, so the adapter count still reflects items shown before this
            // state arrived.
            initFields(
                notError = state.error == null,
                data = state.data,
                isShowHide = state.loading
            )
            setData(state.data)
            // Runs after setData, so when total is null the subtitle counts the items just set.
            initFields(total = state.total)
            showRateViews(state.rateMode)
        }
    }

    // Shows the empty-state text only when loading is finished and nothing was found
    private fun initFields(notError: Boolean, isShowHide: Boolean, data: List<Category>) {
        if (notError) {
            // Example: loading is false, the adapter has 0 items and state.data is empty, so the
            // text shows. If earlier pages remain in the adapter, it stays hidden even when this
            // emission is empty. While loading or with no adapter, it is never shown. On error,
            // visibility is left as it was.
            val isNoData = if (isShowHide || adapter == null) false else {
                adapter?.itemCount == 0 && data.isEmpty()
            }
            binding?.txtNoData?.visibility = if (isNoData) View.VISIBLE else View.GONE
        }
    }

    private fun initFields(total: Int?) {
        // Uses total, then the adapter count, then 0. For example, total 5 selects the plural form
        // for 5 and formats 5 into it.
        val size = total ?: adapter?.itemCount ?: 0
        binding?.txtSubTitle?.text = resources.getQuantityString(R.plurals.ideas_total, size, size)
    }

    override fun onRestore(savedInstanceState: Bundle?, arguments: Bundle?) {
        // Falls back to the literal "Not origin" when the parent arguments lack the key;
        // initAdapter passes this value to the adapter.
        origin = parentArgument?.getString("argument_origin") ?: "Not origin"
        super.baseSendOpenScreen()
    }

    override fun changeText(increase: Boolean) {
        // Empty or missing text becomes null, so search receives null rather than an empty string.
        val value = if (binding?.edtSearch?.text.isNullOrEmpty()) {
            null
        } else {
            binding?.edtSearch?.text?.toString()
        }
        binding?.imgClear?.visibility = if (value?.isNotEmpty() == true) View.VISIBLE else View.GONE

        // Clears the items, detaches and drops the adapter, and re-arms endless loading, so
        // results for the new query start from an empty list.
        clearItems()
        rvMain?.adapter = null
        adapter = null
        initEndless()
        (viewModel as MyIdeasViewModel).search(value)
    }

    override fun initAdapter() {
        // Built with the current screenName and the origin set in onRestore.
        adapter = CategoryAdapter(
            viewModel = viewModel,
            screen = screenName,
            origin = origin,
            payListener = payListener
        )
        rvMain?.setHasFixedSize(true)
    }

    override fun initRclView() {
        rvMain?.layoutManager = GridLayoutManager(activity, 2)
    }

    override fun loadData() {
        (viewModel as MyIdeasViewModel).loadData()
    }

    override fun loadNext() {
        (viewModel as MyIdeasViewModel).loadNext()
    }

    override fun onReloadData() {
        val isNetworkExist = isNetworkExist()
        // Items are cleared only when a network exists, so an offline refresh keeps what is shown.
        // Unlike changeText, empty text is passed as an empty string, not null.
        if (isNetworkExist) clearItems()
        val value = binding?.edtSearch?.text?.toString()
        (viewModel as MyIdeasViewModel).search(value, isNetworkExist)
    }

    override fun onResume() {
        super.onResume()
        (viewModel as MyIdeasViewModel).checkRateMode()
    }

    private fun showRateViews(mode: RateMode?) {
        // These four lookups map each mode to its texts and icon. For HIDE or null mode all four
        // are null, so the views keep whatever they last showed.
        val titleResId = when (mode) {
            RateMode.ENJOYING -> R.string.rate_enjoying
            RateMode.RATING -> R.string.rate_about_rating
            RateMode.FEEDBACK -> R.string.rate_give_feedback
            else -> null
        }
        val positiveResId = when (mode) {
            RateMode.ENJOYING -> R.string.rate_btn_yes
            RateMode.RATING,
            RateMode.FEEDBACK -> R.string.rate_btn_ok_sure
            else -> null
        }
        val negativeResId = when (mode) {
            RateMode.ENJOYING -> R.string.rate_btn_not_really
            RateMode.RATING,
            RateMode.FEEDBACK -> R.string.rate_btn_no_thanks
            else -> null
        }
        val iconResId = when (mode) {
            RateMode.ENJOYING -> R.drawable.ic_rate_enjoy
            RateMode.RATING -> R.drawable.ic_rate_app
            RateMode.FEEDBACK -> R.drawable.ic_rate_feedback
            else -> null
        }
        titleResId?.let { binding?.popupAlert?.txtRatingTitle?.setText(it) }
        // Resets the negative label first. For RATING and FEEDBACK the next lines override it; for
        // HIDE or null it stays at this default.
        binding?.popupAlert?.btnNegativeTitle?.setText(R.string.rate_btn_not_really)
        positiveResId?.let { binding?.popupAlert?.btnPositiveTitle?.setText(it) }
        negativeResId?.let { binding?.popupAlert?.btnNegativeTitle?.setText(it) }
        iconResId?.let { binding?.popupAlert?.icon?.setImageResource(it) }

        // Listeners are set again on each state, so each click sees the mode of the latest
        // emission.
        binding?.popupAlert?.btnPositive?.setOnClickListener {
            when (mode) {
                // A positive answer on ENJOYING sets the never-rate flag and then moves to RATING.
                // RATING opens the store and FEEDBACK opens feedback; both then hide.
                RateMode.ENJOYING -> {
                    (viewModel as MyIdeasViewModel).setNeverRateMode()
                    (viewModel as MyIdeasViewModel).changeRateMode(RateMode.RATING)
                }
                RateMode.RATING -> {
                    activity?.openPlayMarketApp()
                    (viewModel as MyIdeasViewModel).changeRateMode(RateMode.HIDE)
                }
                RateMode.FEEDBACK -> {
                    (activity as? MainActivity)?.openFeedback(2, true)
                    (viewModel as MyIdeasViewModel).changeRateMode(RateMode.HIDE)
                }
                else -> Unit
            }
            if (mode != null) {
                // Question and answer are read from the views at click time, so the event records
                // the text that was on screen.
                val ratingTitle = binding?.popupAlert?.txtRatingTitle?.text.toString()
                val positiveTitle = binding?.popupAlert?.btnPositiveTitle?.text.toString()
                AnalyticsUtil.sendClicksRatingsEvent(
                    activity = requireActivity(),
                    question = ratingTitle,
                    answer = positiveTitle
                )
            }
        }
        binding?.popupAlert?.btnNegative?.setOnClickListener {
            when (mode) {
                // A negative answer on ENJOYING also sets the never-rate flag, then moves to
                // FEEDBACK instead of RATING.
                RateMode.ENJOYING -> {
                    (viewModel as MyIdeasViewModel).setNeverRateMode()
                    (viewModel as MyIdeasViewModel).changeRateMode(RateMode.FEEDBACK)
                }
                RateMode.RATING,
                RateMode.FEEDBACK -> {
                    (viewModel as MyIdeasViewModel).changeRateMode(RateMode.HIDE)
                }
                else -> Unit
            }
            if (mode != null) {
                val ratingTitle = binding?.popupAlert?.txtRatingTitle?.text.toString()
                val negativeTitle = binding?.popupAlert?.btnNegativeTitle?.text.toString()
                AnalyticsUtil.sendClicksRatingsEvent(
                    activity = requireActivity(),
                    question = ratingTitle,
                    answer = negativeTitle
                )
            }
        }

        // Animates only on transitions. HIDE collapses a visible popup, and only ENJOYING expands
        // a gone one. RATING and FEEDBACK change the texts inside an already visible popup.
        if (mode == RateMode.HIDE && binding?.popupView?.visibility == View.VISIBLE) {
            isSentShowRatingAnalytics = false
            startRateAnim(false)
        } else if (mode == RateMode.ENJOYING && binding?.popupView?.visibility == View.GONE) {
            if (!isSentShowRatingAnalytics) {
                AnalyticsUtil.sendShowRatingsEvent(
                    activity = requireActivity(),
                    source = screenName
                )
                isSentShowRatingAnalytics = true
            }
            startRateAnim(true)
        }
    }

    private fun startRateAnim(inAnim: Boolean) {
        if (inAnim) {
            binding?.popupView?.expandVertical()
        } else {
            binding?.popupView?.hideVertical()
        }
    }

    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentMyIdeasBinding {
        // Inflates with attachToRoot false whatever the argument says, leaving attachment to the
        // fragment framework.
        return FragmentMyIdeasBinding.inflate(inflater, container, false)
    }
}
