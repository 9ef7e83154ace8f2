/*
 * Implements the category search screen on top of the endless-list base. The text field drives
 * SuggestsViewModel.search, and the view model's store feeds progress, error, empty-state and list
 * data back into the view. changeText resets the list, drops the adapter and re-arms endless
 * loading before each new search, so the adapter and layout manager are rebuilt for the new query.
 * An empty query yields a horizontal list and a flag passed to SuggestAdapter; a non-empty one
 * yields a vertical list.
 */
package org.lorrario.photoideas.ui.fragment.suggests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import org.lorrario.photoideas.adapter.SuggestAdapter
import org.lorrario.photoideas.databinding.FragmentSaggestBinding
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.ui.fragment.base.BaseEndlessListFragment
import org.lorrario.photoideas.ui.model.suggests.SuggestsViewModel
import org.lorrario.photoideas.ui.model.suggests.SuggestsViewModelFactory
import org.lorrario.photoideas.util.hideKeyboard
import org.lorrario.photoideas.util.hideSoftKeyboard
import org.lorrario.photoideas.util.showKeyboard

class SuggestsFragment : BaseEndlessListFragment<FragmentSaggestBinding, Category>() {

    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSaggestBinding {
        return FragmentSaggestBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        // viewModel is assigned before the base initData runs, and every later cast to
        // SuggestsViewModel depends on this assignment.
        viewModel = ViewModelProvider(
            this,
            SuggestsViewModelFactory
        ).get(SuggestsViewModel::class.java)

        super.initData()

        showKeyboard(binding.edtSearch)
    }

    override fun initListeners() {
        super.initListeners()

        binding.edtSearch?.addTextChangedListener(watcher)

        binding.edtSearch?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftKeyboard(binding.edtSearch)

                // Only the search action is consumed; other IME actions fall through to default
                // handling.
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }

        binding.imgClear?.setOnClickListener {
            binding.edtSearch?.text?.clear()
            hideSoftKeyboard(binding.edtSearch)
        }

        (viewModel as SuggestsViewModel).store.observe(this, {
            //show progress
            showHideProgress(it.loading)

            showHideNoData(it.error != null)
            showMessageError(it.error?.message)

            // initFields updates the no-data label only when there is no error; on error,
            // showHideNoData above has already handled it.
            initFields(it.error == null, it.data, it.loading)
            setData(it.data)
        })
    }

    override fun changeText(increase: Boolean) {
        // Blank text becomes null, so the view model receives null rather than an empty query.
        val query = binding.edtSearch?.text?.takeIf { it.isNotEmpty() }?.toString()
        binding.txtTitleDefault?.visibility = if (query.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.imgClear?.visibility = if (query.isNullOrEmpty()) View.GONE else View.VISIBLE
        clearItems()
        rvMain?.adapter = null
        adapter = null

        initEndless()
        (viewModel as SuggestsViewModel).search(query)
    }

    private fun initFields(notError: Boolean, data: List<Category>, isShowHide: Boolean) {
        if (notError) {
            // The label shows only when not loading, the adapter exists with zero items and the
            // new data is empty. A null adapter makes itemCount == 0 false, so the label stays
            // hidden.
            binding.txtNoData?.visibility =
                if (!isShowHide && adapter?.itemCount == 0 && data.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun initAdapter() {
        initRclView()
        adapter = SuggestAdapter(
            viewModel as SuggestsViewModel,
            binding.edtSearch?.text.isNullOrEmpty(),
            screenName,
            origin,
            payListener
        )
        rvMain?.setHasFixedSize(true)
    }

    override fun initRclView() {
        rvMain?.layoutManager = LinearLayoutManager(
            activity,
            if (binding.edtSearch?.text.isNullOrEmpty()) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL,
            false
        )
    }

    override fun onReloadData() {
        val isConnected = isNetworkExist()
        // Items are cleared only when online, so the existing list stays visible while offline.
        // The connection state is passed to search along with the current text.
        if (isConnected) {
            clearItems()
        }

        (viewModel as SuggestsViewModel).search(binding.edtSearch?.text?.toString(), true, isConnected)
    }

    override fun loadData() {
        (viewModel as SuggestsViewModel).loadData()
    }

    override fun loadNext() {
        (viewModel as SuggestsViewModel).loadNext()
    }

    override fun showHideNoData(isEmpty: Boolean) {
        super.showHideNoData(isEmpty)

        if (!isNetworkExist()) {
            hideKeyboard()
        }
    }
}
