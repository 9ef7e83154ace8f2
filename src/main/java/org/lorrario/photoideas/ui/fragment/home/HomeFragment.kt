/*
 * Runs the home screen: a horizontal category strip managed by the base swipe/endless list, a
 * second category list, up to six "new ideas" image slots and a last-update label. The
 * HomeViewModel is created in initData before the base setup runs. From then on, each state its
 * store emits drives progress, refresh, error, list data and the extra sections in one pass.
 * Loading, paging and reloading go to the view model, and a state with specialShow set opens the
 * special pay screen.
 */
package org.lorrario.photoideas.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.MainActivity
import org.lorrario.photoideas.adapter.CategoryHomeAdapter
import org.lorrario.photoideas.adapter.CategoryTopAdapter
import org.lorrario.photoideas.databinding.FragmentHomeBinding
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.fragment.MainFragment
import org.lorrario.photoideas.ui.fragment.base.BaseSwipeEndlessListFragment
import org.lorrario.photoideas.ui.model.home.HomeViewModel
import org.lorrario.photoideas.ui.model.home.HomeViewModelFactory
import org.lorrario.photoideas.ui.model.home.HomeViewState
import org.lorrario.photoideas.util.navigate
import org.lorrario.photoideas.util.navigateActivity
import org.lorrario.photoideas.util.openImageScreen

class HomeFragment : BaseSwipeEndlessListFragment<FragmentHomeBinding, Category>() {
    companion object {
        /**
         * Map a new idea's position in the list to its image, progress and lock views; any
         * position past 4 uses the sixth slot.
         */
        private const val TOP_START_ITEM = 0
        private const val TOP_END_TOP_ITEM = 1
        private const val TOP_END_BOTTOM_ITEM = 2
        private const val BOTTOM_START_ITEM = 3
        private const val BOTTOM_CENTER_ITEM = 4
    }

    override fun initData() {
        // Set before delegating to super.initData(); the casts to HomeViewModel elsewhere in this
        // class rely on this factory's type.
        viewModel = ViewModelProvider(this, HomeViewModelFactory)[HomeViewModel::class.java]
        super.initData()
    }

    override fun onRestore(savedInstanceState: Bundle?, arguments: Bundle?) {
        // Falls back to "Not origin" when there is no parent bundle or the key is absent.
        origin = parentArgument?.getString("argument_origin") ?: "Not origin"
        // The open-screen event is skipped once when the parent flagged it
        if (parentArgument?.getBoolean("argument_id") == true) {
            // The flag is cleared in the parent's own bundle, so later restores send the event
            // again.
            parentArgument?.putBoolean("argument_id", false)
        } else {
            super.baseSendOpenScreen()
        }
    }

    override fun initListeners() {
        super.initListeners()
        (activity as MainActivity).initMenu(binding.btnMenu, 0)
        // Passes this screen's name as the origin of the suggestions screen.
        binding.vSearch?.setOnClickListener {
            activity?.navigate(
                R.id.navigation_saggests,
                null,
                bundleOf("argument_origin" to screenName),
                null,
                false
            )
        }
        // Does nothing when the grandparent fragment is not a MainFragment.
        binding.btnAll?.setOnClickListener {
            (parentFragment?.parentFragment as? MainFragment)?.openCategories()
        }

        (viewModel.store as ViewStateStore<HomeViewState>).observe(this) {
            showHideProgress(it.loading)
            showHideRefresh(it.refresh)
            showHideNoData(it.error != null)
            showMessageError(it.error?.message)
            setData(it.data)
            initLastDate(it.date)
            initNewIdeas(it.newIdeas)
            initCategories()
            // Runs for each emitted state with specialShow true, not only the first one.
            if (it.specialShow) {
                openSpecialPayScreen()
            }
        }
    }

    override fun setData(data: List<Category>) {
        super.setData(data)
        if (data.isNotEmpty()) {
            // Tags the list with the last item's id, e.g. ids 3, 7, 12 give "12"; an empty list
            // keeps the previous value.
            rvMain?.contentDescription = data[data.size - 1].id.toString()
        }
    }

    override fun initAdapter() {
        adapter = CategoryTopAdapter(viewModel, screenName, origin, payListener)
    }

    override fun initRclView() {
        rvMain?.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
    }

    override fun loadData() {
        (viewModel as HomeViewModel).loadData()
    }

    override fun loadNext() {
        (viewModel as HomeViewModel).loadNext()
    }

    override fun onReloadData() {
        // Checks the network once; items are cleared only when it is available, and the same
        // result goes to reloadData.
        isNetworkExist().let {
            if (it) clearItems()
            (viewModel as HomeViewModel).reloadData(it)
        }
    }

    override fun showHideProgress(isShowHide: Boolean) {
        super.showHideProgress(isShowHide)
        // INVISIBLE keeps the button's layout space while it is hidden during loading.
        binding.btnAll?.visibility = if(isShowHide) View.INVISIBLE else View.VISIBLE
    }

    private fun initLastDate(date: String?) {
        // A null date is shown as "---" in the title.
        binding.txtLastUpdate?.text = getString(R.string.home_update_title, date ?: "---")
    }

    private fun initCategories() {
        // A fresh adapter is built on every state emission; the list is not fixed-size and does
        // not scroll nested.
        binding.rvCategories?.adapter =
            CategoryHomeAdapter(viewModel as HomeViewModel, screenName, origin, payListener)
        binding.rvCategories?.setHasFixedSize(false)
        binding.rvCategories.isNestedScrollingEnabled = false
    }

    private fun initNewIdeas(newIdeas: List<Image>) {
        newIdeas.forEach {
            // indexOf gives the position of the first equal element, which picks the slot, e.g.
            // index 2 goes to img2 and index 5 or more to img5.
            val img = when (newIdeas.indexOf(it)) {
                TOP_START_ITEM -> binding.img0
                TOP_END_TOP_ITEM -> binding.img1
                TOP_END_BOTTOM_ITEM -> binding.img2
                BOTTOM_START_ITEM -> binding.img3
                BOTTOM_CENTER_ITEM -> binding.img4
                else -> binding.img5
            }
            val pbLoad = when (newIdeas.indexOf(it)) {
                TOP_START_ITEM -> binding.pbLoad0
                TOP_END_TOP_ITEM -> binding.pbLoad1
                TOP_END_BOTTOM_ITEM -> binding.pbLoad2
                BOTTOM_START_ITEM -> binding.pbLoad3
                BOTTOM_CENTER_ITEM -> binding.pbLoad4
                else -> binding.pbLoad5
            }
            val lockImg = when (newIdeas.indexOf(it)) {
                TOP_START_ITEM -> binding.imgLock0
                TOP_END_TOP_ITEM -> binding.imgLock1
                TOP_END_BOTTOM_ITEM -> binding.imgLock2
                BOTTOM_START_ITEM -> binding.imgLock3
                BOTTOM_CENTER_ITEM -> binding.imgLock4
                else -> binding.imgLock5
            }
            // Binds the image to its idea, together with the matching progress and lock views.
            img.openImageScreen(it, origin = origin, screen = screenName, pbLoad = pbLoad, imgLock = lockImg, payListener = payListener)
        }
    }

    private fun openSpecialPayScreen() {
        // Passes this screen's name and the special pay destination id in the bundle.
        navigateActivity(
            bundleOf(
                "argument_origin" to screenName,
                "openScreen" to R.id.navigation_pay_special
            ), R.id.nav_base_host_fragment, true
        )
    }

    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentHomeBinding {
        // The attachToRoot parameter is not used; false is always passed.
        return FragmentHomeBinding.inflate(inflater, container, false)
    }
}
