/*
 * Base for fragments that show a list in the RecyclerView with id rvMain. initData gives it a
 * LinearLayoutManager. The first setData builds and attaches the adapter through initAdapter and
 * afterAddAdapter, and later calls replace the adapter's list. onResume reloads when BackResult
 * flags this class.
 */
package org.lorrario.photoideas.ui.fragment.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BackResult
import org.lorrario.photoideas.adapter.base.BaseSupportAdapter

abstract class BaseListFragment<VB : ViewBinding, T> : BaseFragment<VB>() {

    protected var adapter: BaseSupportAdapter<T>? = null

    /**
     * Looked up in the current binding. The layout must contain a view with id rvMain.
     */
    protected val rvMain: RecyclerView? get() = binding.root.findViewById(R.id.rvMain)

    companion object {
        const val MAX_ITEM_LINE = 3
    }

    override fun initData() {
        initRclView()
    }

    protected open fun initRclView() {
        rvMain?.layoutManager = LinearLayoutManager(activity)
    }

    override fun onResume() {
        super.onResume()
        if (BackResult.retrieve(javaClass.simpleName)){
            onReloadData()
        }
    }

    protected abstract fun loadData()

    protected abstract fun initAdapter()

    protected open fun setData(data: List<T>) {
        // On the first call only the adapter is built and attached, and data is not used in that
        // branch; later calls hand data to setItems.
        if (rvMain?.adapter == null) baseInitAdapter()
        else setItems(data)
    }

    protected open fun baseInitAdapter() {
        initAdapter()
        rvMain?.adapter = adapter
        afterAddAdapter()
    }

    protected open fun afterAddAdapter() {}

    protected open fun setItems(data: List<T>) {
        // A mutable copy, so in-place changes such as clearItems do not touch the caller's list.
        adapter?.list = data.toMutableList()
    }

    protected open fun clearItems() {
        // Empties the list in place, then redraws the whole list.
        adapter?.list?.clear()
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        adapter = null
        rvMain?.layoutManager = null
        super.onDestroy()
    }
}
