/*
 * Holds suggestion list state in a ViewStateStore. Every load or search passes the current state
 * to SuggestsUseCase and dispatches the actions it returns back into the store, and construction
 * requests a first load.
 */
package org.lorrario.photoideas.ui.model.suggests

import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class SuggestsViewModel(private val useCase: SuggestsUseCase)
    : BaseViewModel() {

    override val store: ViewStateStore<SuggestsViewState>

    init {
        // Assign the store first: loadData() reads state and dispatches into the store.
        store = ViewStateStore(SuggestsViewState())
        loadData()
    }

    override fun loadData() {
        loadNext()
    }

    fun search(search: String?, isReload: Boolean = false, isNet: Boolean = true) {
        // The use case takes isReload before search, so the arguments are reordered here.
        store.dispatchActions(useCase.searchData(state, isReload, search, isNet))
    }

    fun loadNext() {
        store.dispatchActions(useCase.loadData(state))
    }

    override val state: SuggestsViewState
        get() = store.state()
}
