/*
 * Shows the images of one category narrowed by selectable filters, with a horizontal filter strip
 * above the image list, a one-time hint overlay and a rating popup. initData builds the view
 * model, hands it the category and filter from the arguments, and sets up paging for the filter
 * strip. initListeners then observes the view model store and redraws every part of the screen
 * from each emitted state. Choosing filters clears the images and sends the new selection to the
 * view model. The emitted selection count decides the image layout, and popup buttons move the
 * view model's RateMode from ENJOYING through RATING or FEEDBACK to HIDE.
 */
package org.lorrario.photoideas.ui.fragment.images

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.adapter.FilterAdapter
import org.lorrario.photoideas.adapter.ImageAdapter
import org.lorrario.photoideas.adapter.ImageFilterAdapter
import org.lorrario.photoideas.adapter.SelectedListener
import org.lorrario.photoideas.adapter.base.EndlessScrollListener
import org.lorrario.photoideas.adapter.base.SpannedGridLayoutManager
import org.lorrario.photoideas.databinding.FragmentImagesFilterBinding
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.ui.fragment.base.BaseSwipeEndlessListFragment
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.ui.model.categories.RateMode
import org.lorrario.photoideas.ui.model.images.ImagesFilterUseCase
import org.lorrario.photoideas.ui.model.images.ImagesFilterViewModel
import org.lorrario.photoideas.ui.model.images.ImagesFilterViewModelFactory
import org.lorrario.photoideas.util.AnalyticsUtil
import org.lorrario.photoideas.util.expandVertical
import org.lorrario.photoideas.util.hideVertical
import org.lorrario.photoideas.util.removeSameImageToMutableList
import org.lorrario.photoideas.util.removeSameToArrayList
import org.lorrario.photoideas.util.changeFullScreen
import org.lorrario.photoideas.util.hideKeyboard
import org.lorrario.photoideas.util.navigate
import org.lorrario.photoideas.util.onBack
import org.lorrario.photoideas.util.openPlayMarketApp

class ImagesFilterFragment : BaseSwipeEndlessListFragment<FragmentImagesFilterBinding, Image>() {

    companion object {
        /**
         * Only the presence of this key is checked, in initAdapter, so any value under it counts.
         */
        const val FROM_IMAGE = "argument_from_image"
        const val FIRST = "argument_first"
        /**
         * Length of the repeating block of tiles in the spanned layout.
         */
        private const val GRID_MAX_ITEM_LINE = 18
        /**
         * Position inside each block of the second large tile.
         */
        private const val GRID_END_ITEM_LINE = 10
    }

    private var filter: Filter? = null
    private var adapterFilter: FilterAdapter? = null
    private var endLessFilter: EndlessScrollListener? = null
    /**
     * Chooses both the adapter type and the layout manager: true gives the spanned layout with
     * ImageFilterAdapter, false the plain grid with ImageAdapter.
     */
    private var isFirst = false
    /**
     * Keeps the show-rating event to one send per popup appearance; it is reset when the popup
     * collapses on HIDE.
     */
    private var isSentShowRatingAnalytics = false

    override fun onResume() {
        activity?.changeFullScreen(false)
        (viewModel as ImagesFilterViewModel).checkRateMode()
        super.onResume()
    }

    override fun initData() {
        // The view model must exist before setModel and initFilterAdapter, because both cast it to
        // ImagesFilterViewModel.
        viewModel = ViewModelProvider(
            this,
            ImagesFilterViewModelFactory
        )[ImagesFilterViewModel::class.java]
        // Stays null when the argument is missing; the view model, the FilterAdapter and the
        // title's content description all take it as it is.
        filter = arguments?.getParcelable("argument_id")
        isFirst = arguments?.getBoolean(FIRST) ?: false
        (viewModel as ImagesFilterViewModel).setModel(
            arguments?.getParcelable<Parcelable>("argument_extra") as? Category,
            filter
        )
        initFilterAdapter()
        super.initData()
        hideKeyboard()
        binding.txtTitle?.contentDescription = filter?.id?.toString()
    }

    override fun baseSendOpenScreen() {
        val category = arguments?.getParcelable<Parcelable>("argument_extra") as? Category
        // With no category argument the event goes out with a null id.
        sendOpenScreen(category?.id, "Category")
    }

    override fun sendOopsEvent() {
        val category = arguments?.getParcelable<Parcelable>("argument_extra") as? Category
        activity?.let {
            AnalyticsUtil.sendOopsEvent(
                it,
                screenName,
                origin,
                category?.id,
                "Category",
                isNetworkExist()
            )
        }
    }

    override fun initListeners() {
        super.initListeners()
        // One listener is shared by all four hint views, so a tap on any of them dismisses the
        // hint.
        val listener = View.OnClickListener {
            hideHint()
        }
        binding.btnHint?.setOnClickListener(listener)
        binding.clHint?.setOnClickListener(listener)
        binding.imgHintArrow?.setOnClickListener(listener)
        binding.txtHint?.setOnClickListener(listener)
        (viewModel as ImagesFilterViewModel).store.observe(this) { state ->
            if (state.closeScreen) {
                onBack()
                return@observe
            }
            showHideProgress(state.loading)
            showHideRefresh(state.refresh)
            showHideNoData(state.error != null)
            showMessageError(state.error?.message)
            setFilters(state.filters)
            // Null or fewer than two selected ids give the spanned layout; two or more give the
            // grid.
            initLayoutMode(state.selected?.removeSameToArrayList())
            initTitle(state.category, state.error == null, state.count)
            initFields(state.error == null, state.data, state.loading, state.count)
            setData(state.data)
            // The hint shows only when hintCategory is exactly false; null or true hide it.
            showHint(state.hintCategory)
            showRateViews(state.rateMode)
        }
    }

    private fun hideHint() {
        // Returns only when the hint view exists and is not visible; if clHint is null, the let
        // gives null, the check fails, and updateHint is still called.
        if (binding.clHint?.let { it.visibility != View.VISIBLE } == true) return
        (viewModel as ImagesFilterViewModel).updateHint()
    }

    private fun showHint(value: Boolean?) {
        binding.clHint?.visibility = if (value == false) View.VISIBLE else View.GONE
    }

    /**
     * A back press first dismisses a visible hint and only leaves the screen when no hint is
     * showing.
     */
    fun onBackHint() {
        if (binding.clHint?.visibility == View.VISIBLE) {
            hideHint()
        } else {
            onBack()
        }
    }

    private fun initTitle(value: Category?, notError: Boolean, itemCount: Int) {
        binding.txtTitle?.text = value?.name
        val count = if (notError && adapter?.itemCount == 0 && itemCount == 0) 0 else itemCount
        // Zero uses a separate string instead of the plural resource.
        binding.txtSubTitle?.text =
            if (count == 0) getString(R.string.ideas_no_one)
            else resources.getQuantityString(R.plurals.ideas_total, count, count)
        binding.txtSubTitle?.contentDescription = count.toString()
    }

    private fun initFields(notError: Boolean, list: List<Image>, loading: Boolean, count: Int) {
        // With an error the no-data label is left unchanged; the error view is driven by
        // showHideNoData.
        if (notError.not()) return
        val adapter = adapter
        // The label shows only when nothing is loading, the adapter exists and is empty, the list
        // is empty and count is 0; for example loading=false, 0 adapter items, an empty list and
        // count 0 give VISIBLE.
        val isShowNoData = (loading || adapter == null || adapter.itemCount != 0 ||
                list.isNotEmpty() || count != 0).not()

        binding.txtNoData?.visibility = if (isShowNoData) View.VISIBLE else View.GONE
    }

    override fun setItems(data: List<Image>) {
        // Items pass through removeSameImageToMutableList before the base class receives them.
        super.setItems(data.removeSameImageToMutableList())
    }

    override fun initAdapter() {
        val isFromImage = arguments?.containsKey(FROM_IMAGE) ?: false
        // isFirst starts from the FIRST argument but is recomputed in initLayoutMode, so this
        // choice depends on when the adapter is created.
        adapter = if (isFirst.not()) {
            ImageAdapter(
                viewModel,
                screenName,
                origin,
                payListener,
                isFromImage
            )
        } else {
            ImageFilterAdapter(
                viewModel,
                screenName,
                origin,
                payListener,
                isFromImage
            )
        }
        // The list is told its size does not depend on adapter content.
        rvMain?.setHasFixedSize(true)
    }

    private fun initLayoutMode(selectedIds: ArrayList<Int>?) {
        // For example, selected [3] gives true and the spanned layout, while [3, 7] gives false
        // and the grid.
        isFirst = (selectedIds == null || selectedIds.size < 2)

        // Returns early when the current manager already matches the mode, so each state emission
        // does not rebuild the list.
        if (rvMain?.layoutManager is GridLayoutManager && isFirst.not()) return
        if (rvMain?.layoutManager is SpannedGridLayoutManager && isFirst) return

        // The adapter is detached, then the layout, the endless listener and the adapter are set
        // up again through the base hooks.
        rvMain?.adapter = null
        initRclView()
        initEndless()
        afterAddAdapter()
    }

    override fun initRclView() {
        if (isFirst.not()) {
            // Plain grid with MAX_ITEM_LINE spans and the default span size for every item.
            rvMain?.layoutManager = GridLayoutManager(activity, MAX_ITEM_LINE)
            return
        }
        // In every block of GRID_MAX_ITEM_LINE items, the first and the GRID_END_ITEM_LINE-th take a 2x2 cell
        rvMain?.layoutManager =
            SpannedGridLayoutManager(activity, { position ->
                if (position % GRID_MAX_ITEM_LINE == 0 || position % GRID_MAX_ITEM_LINE == GRID_END_ITEM_LINE)
                    // For example, positions 0, 10, 18 and 28 give 28 % 18 = 10 and a 2x2 tile,
                    // while position 19 gives 1 and a 1x1 tile.
                    SpannedGridLayoutManager.SpanInfo(2, 2)
                else {
                    SpannedGridLayoutManager.SpanInfo(1, 1)
                }
            }, MAX_ITEM_LINE, 1f)
    }

    override fun loadData() {
        (viewModel as ImagesFilterViewModel).loadData()
    }

    override fun loadNext() {
        (viewModel as ImagesFilterViewModel).loadNext(null, ImagesFilterUseCase.ONLY_DATA)
    }

    override fun onReloadData() {
        val isConnected = isNetworkExist()
        if (isConnected) {
            // Offline, the current items stay on screen instead of being cleared.
            clearItems()
        }

        // A filter selection is sent again when one exists; without a filter adapter the view
        // model is cleared.
        val selected = adapterFilter?.getSelected()
        if (selected != null) {
            (viewModel as ImagesFilterViewModel).setFilters(selected, isNetworkExist())
        } else {
            (viewModel as ImagesFilterViewModel).clear(isConnected)
        }
    }

    private fun sendExtraFilter(
        filters: MutableList<Int>,
        lastSelected: Int,
        lastName: String?
    ) {
        val category = arguments?.getParcelable<Parcelable>("argument_extra") as? Category
        activity?.let {
            AnalyticsUtil.sendExtraFilter(
                it,
                screenName,
                origin,
                category?.id,
                lastName,
                filters,
                lastSelected
            )
        }
    }

    private fun setFilters(data: MutableList<Filter>) {
        val currentAdapter = adapterFilter
        if (currentAdapter == null || currentAdapter.list.isNullOrEmpty()) {
            // Integer division: 45 filters with a page size of 20 give page 2 and last index 44.
            // The listener is only reset while the strip is empty.
            val page = data.size / BaseApiUseCase.LIMIT_PAGE
            endLessFilter?.setCurrentPage(page, data.size - 1)
        }

        if (currentAdapter == null) {
            // The first call creates the adapter with the selection callback; later calls only
            // replace its list.
            adapterFilter = FilterAdapter(
                viewModel as ImagesFilterViewModel,
                filter,
                screenName,
                origin, object : SelectedListener {
                    override fun onChange(filters: MutableList<Int>, lastSelected: Int, lastName: String?) {
                        // Reports the new selection, drops the current images and resets the
                        // filter strip before asking the view model for data.
                        sendExtraFilter(filters, lastSelected, lastName)
                        clearItems()
                        binding.rvFilter?.recycledViewPool?.clear()
                        adapterFilter?.notifyDataSetChanged()
                        // The strip is left without an adapter, so the check below reattaches it
                        // on the next state emission.
                        binding.rvFilter?.adapter = null
                        (viewModel as ImagesFilterViewModel).setFilters(filters, isNetworkExist())
                    }
                })
        } else currentAdapter.list = data

        // The adapter is attached only when none is set, so later state updates do not reset the
        // strip.
        if (binding.rvFilter?.adapter == null) {
            binding.rvFilter?.adapter = adapterFilter
            binding.rvFilter?.setHasFixedSize(true)
        }
    }

    private fun initFilterAdapter() {
        binding.rvFilter?.layoutManager = FilterLayoutManager(
            activity ?: return,
            RecyclerView.HORIZONTAL,
            false
        )

        endLessFilter = object : EndlessScrollListener(
            binding.rvFilter?.layoutManager as LinearLayoutManager
        ) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Skips loading when an adapter exists but is empty; with no adapter yet, the next
                // page is still requested.
                if (adapterFilter != null && adapterFilter?.itemCount == 0) return
                (viewModel as ImagesFilterViewModel).loadNext(null, ImagesFilterUseCase.ONLY_FILTER)
            }
        }
        binding.rvFilter?.addOnScrollListener(endLessFilter ?: return)
    }

    override fun onDestroy() {
        super.onDestroy()
        // References are dropped after the base teardown so the adapter and listener are not kept.
        adapterFilter = null
        endLessFilter = null
    }

    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentImagesFilterBinding {
        // attachToRoot is ignored; inflation always passes false.
        return FragmentImagesFilterBinding.inflate(inflater, container, false)
    }

    private fun openFeedback(themeFeedback: Boolean = false) {
        // The theme flag goes to the feedback screen, which opens in the other host fragment.
        val arguments = bundleOf(
            "argument_origin" to screenName,
            "feedback_theme" to themeFeedback
        )
        activity?.navigate(
            R.id.navigation_feedback,
            R.id.nav_other_host_fragment,
            arguments
        )
    }

    private fun showRateViews(rateMode: RateMode?) {
        // HIDE and null map every resource to null, so the popup keeps whatever text and icon it
        // already had.
        val title = when (rateMode) {
            RateMode.ENJOYING -> R.string.rate_enjoying
            RateMode.RATING -> R.string.rate_about_rating
            RateMode.FEEDBACK -> R.string.rate_give_feedback
            else -> null
        }
        val positiveTitle = when (rateMode) {
            RateMode.ENJOYING -> R.string.rate_btn_yes
            RateMode.RATING, RateMode.FEEDBACK -> R.string.rate_btn_ok_sure
            else -> null
        }
        val negativeTitle = when (rateMode) {
            RateMode.ENJOYING -> R.string.rate_btn_not_really
            RateMode.RATING, RateMode.FEEDBACK -> R.string.rate_btn_no_thanks
            else -> null
        }
        val icon = when (rateMode) {
            RateMode.ENJOYING -> R.drawable.ic_rate_enjoy
            RateMode.RATING -> R.drawable.ic_rate_app
            RateMode.FEEDBACK -> R.drawable.ic_rate_feedback
            else -> null
        }

        binding.popupAlert?.let {
            title?.let { str -> it.txtRatingTitle?.setText(str) }
            // Reset to the default first, then overwritten below when the mode has its own
            // negative text.
            it.btnNegativeTitle?.setText(R.string.rate_btn_not_really)
            positiveTitle?.let { str -> it.btnPositiveTitle?.setText(str) }
            negativeTitle?.let { str -> it.btnNegativeTitle?.setText(str) }
            icon?.let { res -> it.icon?.setImageResource(res) }
            it.btnPositive?.setOnClickListener {
                // ENJOYING leads to RATING, RATING opens the store and hides, FEEDBACK opens
                // feedback and hides.
                when (rateMode) {
                    RateMode.ENJOYING -> {
                        (viewModel as ImagesFilterViewModel).setNeverRateMode()
                        (viewModel as ImagesFilterViewModel).changeRateMode(RateMode.RATING)
                    }
                    RateMode.RATING -> {
                        activity?.openPlayMarketApp()
                        (viewModel as ImagesFilterViewModel).changeRateMode(RateMode.HIDE)
                    }
                    RateMode.FEEDBACK -> {
                        openFeedback(true)
                        (viewModel as ImagesFilterViewModel).changeRateMode(RateMode.HIDE)
                    }
                    else -> {}
                }
                rateMode?.let { _ ->
                    AnalyticsUtil.sendClicksRatingsEvent(
                        requireActivity(),
                        binding.popupAlert?.txtRatingTitle?.text.toString(),
                        binding.popupAlert?.btnPositiveTitle?.text.toString()
                    )
                }
            }
            it.btnNegative?.setOnClickListener {
                // ENJOYING leads to FEEDBACK; RATING and FEEDBACK hide.
                when (rateMode) {
                    RateMode.ENJOYING -> {
                        (viewModel as ImagesFilterViewModel).setNeverRateMode()
                        (viewModel as ImagesFilterViewModel).changeRateMode(RateMode.FEEDBACK)
                    }
                    RateMode.RATING, RateMode.FEEDBACK -> {
                        (viewModel as ImagesFilterViewModel).changeRateMode(RateMode.HIDE)
                    }
                    else -> {}
                }
                rateMode?.let { _ ->
                    AnalyticsUtil.sendClicksRatingsEvent(
                        requireActivity(),
                        binding.popupAlert?.txtRatingTitle?.text.toString(),
                        binding.popupAlert?.btnNegativeTitle?.text.toString()
                    )
                }
            }
        }

        // The animation runs only on a change of visibility: HIDE collapses a visible popup,
        // ENJOYING expands a hidden one, and RATING or FEEDBACK keep it as it is.
        if (rateMode == RateMode.HIDE && binding.popupView.visibility == View.VISIBLE) {
            isSentShowRatingAnalytics = false
            startRateAnim(false)
        } else if (rateMode == RateMode.ENJOYING && binding.popupView.visibility == View.GONE) {
            // Sent only once until the popup is hidden again.
            if (isSentShowRatingAnalytics.not()) {
                AnalyticsUtil.sendShowRatingsEvent(
                    requireActivity(),
                    screenName
                )
                isSentShowRatingAnalytics = true
            }
            startRateAnim(true)
        }
    }

    private fun startRateAnim(inAnim: Boolean) {
        if (inAnim) {
            binding.popupView?.expandVertical()
        } else {
            binding.popupView?.hideVertical()
        }
    }
}
