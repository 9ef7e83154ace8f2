/*
 * Adds pull-to-refresh to a list fragment. The SwipeRefreshLayout with id sRefresh calls
 * onReloadData, and showHideRefresh toggles its spinner.
 */
package org.lorrario.photoideas.ui.fragment.base

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import org.lorrario.photoideas.R

abstract class BaseSwipeListFragment<VB : ViewBinding, T> : BaseListFragment<VB, T>() {

    protected val sRefresh: SwipeRefreshLayout? get() = binding.root.findViewById(R.id.sRefresh)

    override fun initData() {
        super.initData()

        initSwipeRefresh()
    }

    protected open fun showHideRefresh(isShowHide: Boolean) {
        // Callable from any thread: the change runs on the UI thread, and nothing happens when no
        // activity is attached.
        activity?.let { act ->
            act.runOnUiThread { sRefresh?.isRefreshing = isShowHide }
        }
    }

    private fun initSwipeRefresh() {
        sRefresh?.setOnRefreshListener { onReloadData() }
    }
}
