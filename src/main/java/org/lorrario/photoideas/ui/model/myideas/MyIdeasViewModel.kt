/*
 * Turns screen actions into use-case calls: each call passes the current store state and
 * dispatches the returned actions into the store, and the first load starts during construction.
 */
package org.lorrario.photoideas.ui.model.myideas

import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel
import org.lorrario.photoideas.ui.model.categories.RateMode

class MyIdeasViewModel(private val useCase: MyIdeasUseCase) : BaseViewModel() {

    override val store: ViewStateStore<MyIdeasViewState>

    init {
        // The store must exist before loadData runs, because state reads from it.
        store = ViewStateStore(MyIdeasViewState())
        loadData()
    }

    override fun loadData() {
        loadNext()
    }

    fun search(search: String?, isNet: Boolean = true) =
            store.dispatchActions(useCase.clearData(state, search, isNet))

    fun loadNext() =
            store.dispatchActions(useCase.loadData(state))

    fun changeRateMode(mode: RateMode?) =
            store.dispatchActions(useCase.changeRateMode(state, mode))

    fun checkRateMode() =
            store.dispatchActions(useCase.checkRateMode(state))

    /**
     * This call bypasses the store, so its result is never dispatched.
     */
    fun setNeverRateMode() = useCase.setNeverRateMode()

    override val state: MyIdeasViewState
        get() = store.state()
}
