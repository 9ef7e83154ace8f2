/*
 * Drives the home screen: init creates the store and loads at once, and each load hands the
 * current state to HomeUseCase and dispatches the actions it returns.
 */
package org.lorrario.photoideas.ui.model.home

import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class HomeViewModel(private val useCase: HomeUseCase) : BaseViewModel() {
    override val store: ViewStateStore<HomeViewState>

    init {
        // The store must exist before loadData runs, because loadNext reads state from it.
        store = ViewStateStore(HomeViewState())
        loadData()
    }

    override fun loadData() {
        loadNext()
    }

    fun loadNext() {
        store.dispatchActions(useCase.loadData(state))
    }

    /**
     * Clears the current data and loads it again.
     */
    fun reloadData(isNet: Boolean) {
        store.dispatchActions(useCase.clearData(state, isNet))
    }

    override val state: HomeViewState
        get() = store.state()
}
