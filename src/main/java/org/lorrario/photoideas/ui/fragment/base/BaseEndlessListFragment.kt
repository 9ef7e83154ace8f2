/*
 * Adds page-by-page loading to a list fragment. After the base setup, a scroll listener is built
 * on rvMain's LinearLayoutManager and attached once the adapter exists, calling loadNext as the
 * list is scrolled. Its page counter is synced on the first fill and reset by clearItems.
 */
package org.lorrario.photoideas.ui.fragment.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.lorrario.photoideas.adapter.base.EndlessScrollListener
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

abstract class BaseEndlessListFragment<VB: ViewBinding, T> : BaseListFragment<VB, T>() {

    private var endLess: EndlessScrollListener? = null

    override fun initData() {
        super.initData()
        initEndless()
    }

    protected open fun initEndless() {
        // Needs rvMain to have a LinearLayoutManager, which initRclView sets in super.initData;
        // otherwise the cast throws.
        endLess = object : EndlessScrollListener(rvMain?.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Skips paging while an existing adapter is empty.
                if (adapter?.itemCount != 0) loadNext()
            }
        }
    }

    override fun onReloadData() {}

    protected open fun loadNext() {}

    override fun setItems(data: List<T>) {
        // This runs only on the first fill and assumes LIMIT_PAGE (20) items per page. For example,
        // 45 items gives page 2 and last index 44.
        if (adapter?.list.isNullOrEmpty()) endLess?.setCurrentPage(data.size / BaseApiUseCase.LIMIT_PAGE, data.size - 1)
        super.setItems(data)
    }

    override fun clearItems() {
        endLess?.resetState()
        super.clearItems()
    }

    override fun afterAddAdapter() {
        // Called only from baseInitAdapter; with no listener it does nothing.
        rvMain?.addOnScrollListener(endLess ?: return)
    }

    override fun onDestroy() {
        // super.onDestroy has already dropped the adapter and layout manager; the listener's hold
        // on the manager is then released.
        super.onDestroy()
        adapter = null
        endLess?.clearManager()
        endLess = null
    }
}
