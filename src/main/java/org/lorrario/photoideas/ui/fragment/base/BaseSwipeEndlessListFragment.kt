/*
 * Adds pull-to-refresh to the endless list: after the base set-up, a pull calls onReloadData, and
 * showHideRefresh sets the spinner on the UI thread.
 */
package org.lorrario.photoideas.ui.fragment.base

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import org.lorrario.photoideas.R

/**
 * An endless list with pull-to-refresh, as [BaseSwipeListFragment] adds it to a list.
 */
abstract class BaseSwipeEndlessListFragment<VB : ViewBinding, T> : BaseEndlessListFragment<VB, T>() {

    /**
     * Looked up on every read, so a layout without this view gives null, and then no listener or
     * spinner is set.
     */
    protected val sRefresh: SwipeRefreshLayout? get() = binding.root.findViewById(R.id.sRefresh)

    override fun initData() {
        super.initData()
        sRefresh?.setOnRefreshListener { onReloadData() }
    }

    protected open fun showHideRefresh(isShowHide: Boolean) {
        // Does nothing once the fragment has no activity.
        activity?.let { act ->
            act.runOnUiThread { sRefresh?.isRefreshing = isShowHide }
        }
    }
}
