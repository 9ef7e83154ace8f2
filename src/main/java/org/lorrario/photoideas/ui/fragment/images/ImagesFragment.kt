/*
 * Shows a grid of images for the Category passed in the fragment arguments under "argument_extra",
 * driven by ImagesViewModel. initData creates the view model and hands it the category before the
 * base initialization runs. initListeners then observes the view model's store, and each
 * ImagesViewState updates the progress, refresh, empty and error views, the header and the list.
 * Loading, paging and reloading are forwarded to the view model, while analytics events tag the
 * category id under the "Category" type.
 */
package org.lorrario.photoideas.ui.fragment.images

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import org.lorrario.photoideas.R
import org.lorrario.photoideas.adapter.ImageAdapter
import org.lorrario.photoideas.databinding.FragmentImagesBinding
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.ui.fragment.base.BaseSwipeEndlessListFragment
import org.lorrario.photoideas.ui.model.images.ImagesViewModel
import org.lorrario.photoideas.ui.model.images.ImagesViewModelFactory
import org.lorrario.photoideas.ui.model.images.ImagesViewState
import org.lorrario.photoideas.util.AnalyticsUtil
import org.lorrario.photoideas.util.changeFullScreen
import org.lorrario.photoideas.util.hideKeyboard

class ImagesFragment : BaseSwipeEndlessListFragment<FragmentImagesBinding, Image>() {

    override fun onResume() {
        // Full screen is turned off before the base resume logic runs.
        activity?.changeFullScreen(false)
        super.onResume()
    }

    override fun initData() {
        // The view model is assigned and given the category before super.initData() runs; a
        // missing argument passes null.
        viewModel = ViewModelProvider(this, ImagesViewModelFactory).get(ImagesViewModel::class.java)
        val model = arguments?.getParcelable<Category>("argument_extra")
        (viewModel as ImagesViewModel).setModel(model)
        super.initData()
        hideKeyboard()
    }

    override fun baseSendOpenScreen() {
        // The category is read again from arguments, so a missing argument reports a null id.
        val model = arguments?.getParcelable<Category>("argument_extra")
        sendOpenScreen(model?.id, "Category")
    }

    override fun sendOopsEvent() {
        val model = arguments?.getParcelable<Category>("argument_extra")
        // `activity ?: return` drops the event when the fragment is detached.
        AnalyticsUtil.sendOopsEvent(
            activity ?: return,
            screenName,
            origin,
            model?.id,
            "Category",
            isNetworkExist()
        )
    }

    override fun initListeners() {
        super.initListeners()

        (viewModel as ImagesViewModel).store.observe(this) { state: ImagesViewState ->
            showHideProgress(state.loading)
            showHideRefresh(state.refresh)
            // The no-data view follows the error alone, not whether the list is empty.
            showHideNoData(state.error != null)
            showMessageError(state.error?.message)
            // The header receives the current data, so the idea count can react to an empty
            // result.
            initTitle(state.category, state.error == null, state.data)
            setData(state.data)
        }
    }

    private fun initTitle(model: Category?, notError: Boolean, data: List<Image>) {
        binding.txtTitle?.text = model?.name
        binding.txtTitle?.contentDescription = model?.id?.toString()
        // An empty successful result shows no ideas regardless of the category's total
        val ideas: Int =
            if (notError && adapter?.itemCount == 0 && data.isEmpty()) 0
            else model?.ideas ?: 0

        // A zero count from either branch, or a null category, shows the no-ideas text; for
        // example, 12 ideas selects the plural form with 12 as both quantity and format argument.
        binding.txtSubTitle?.text = if (ideas == 0) getString(R.string.ideas_no_one)
        else resources.getQuantityString(
            R.plurals.ideas_total,
            ideas, ideas
        )
        binding.txtSubTitle?.contentDescription = ideas.toString()
    }

    override fun initAdapter() {
        // The adapter shares the fragment's view model, analytics names and pay listener.
        adapter = ImageAdapter(viewModel, screenName, origin, payListener, isMyIdeas = true)
        rvMain?.setHasFixedSize(true)
    }

    override fun initRclView() {
        // Without an activity no layout manager is set.
        rvMain?.layoutManager = GridLayoutManager(activity ?: return, MAX_ITEM_LINE)
    }

    override fun loadData() {
        (viewModel as ImagesViewModel).loadData()
    }

    override fun loadNext() {
        (viewModel as ImagesViewModel).loadNext()
    }

    override fun onReloadData() {
        // Offline, the current items stay on screen, and the view model is told whether the
        // network exists either way.
        val isNet = isNetworkExist()
        if (isNet)
            clearItems()
        (viewModel as ImagesViewModel).clear(isNet)
    }

    /**
     * attachToRoot is ignored; the binding is always inflated unattached.
     */
    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentImagesBinding = FragmentImagesBinding.inflate(inflater, container, false)
}
