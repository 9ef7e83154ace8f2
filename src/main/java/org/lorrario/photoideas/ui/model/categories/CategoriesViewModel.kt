/*
 * Drives the categories screen by asking CategoriesUseCase for actions built from the current
 * state and passing them to the ViewStateStore, which holds the screen's state. The store is set
 * in init before loadData runs, since loading reads state through it.
 */
package org.lorrario.photoideas.ui.model.categories

import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class CategoriesViewModel(
    private val useCase: CategoriesUseCase,
) : BaseViewModel() {

    override val store: ViewStateStore<CategoriesViewState>

    init {
        store = ViewStateStore(CategoriesViewState())
        loadData()
    }

    override fun loadData() {
        loadNext()
    }

    /**
     * Routes through clearData, so a new search clears the current data rather than adding to it.
     */
    fun search(search: String?, isNet: Boolean) {
        store.dispatchActions(useCase.clearData(state, search, isNet))
    }

    fun loadNext() {
        store.dispatchActions(useCase.loadData(state))
    }


    fun changeRateMode(mode: RateMode?) {
        store.dispatchActions(useCase.changeRateMode(state, mode))
    }

    fun checkRateMode() {
        store.dispatchActions(useCase.checkRateMode(state))
    }

    /**
     * Calls the use case only and dispatches nothing, so the view state stays the same.
     */
    fun setNeverRateMode() {
        useCase.setNeverRateMode()
    }

    override val state: CategoriesViewState
        get() = store.state()

}
