/*
 * Turns calls from the filtered-images screen into actions on a ViewStateStore that holds an
 * ImagesFilterViewState. Each call reads the current state from the store, passes it to
 * ImagesFilterUseCase, and dispatches the single action or the channel of actions that comes back.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel
import org.lorrario.photoideas.ui.model.categories.RateMode

class ImagesFilterViewModel(private val useCase: ImagesFilterUseCase) : BaseViewModel() {
    override val store = ViewStateStore(ImagesFilterViewState())

    override val state: ImagesFilterViewState
        get() = store.state()

    /**
     * Stores the category and filter first, then loads both data and filters (ALL) for the
     * category's id, or for null when there is no category.
     */
    fun setModel(model: Category?, filter: Filter?) {
        store.dispatchAction { useCase.setModel(model, filter) }
        store.dispatchActions(useCase.loadData(state, model?.id, filter, ImagesFilterUseCase.ALL))
    }

    override fun loadData() {
        // A plain reload passes no id, and the state's current filter then goes with it in
        // loadNext.
        loadNext(null, ImagesFilterUseCase.ALL)
    }

    /**
     * loadMode is one of ImagesFilterUseCase.ALL, ONLY_DATA and ONLY_FILTER.
     */
    fun loadNext(id: Int?, loadMode: Int) {
        store.dispatchActions(useCase.loadData(state, id, state.filter, loadMode))
    }

    fun setFilters(selected: MutableList<Int>, isNet: Boolean) {
        // The selected filter ids go to clearData, which builds the new state from them.
        store.dispatchActions(useCase.clearData(state, selected, isNet))
    }

    fun clear(isNet: Boolean) {
        // This clears with no selection list, unlike setFilters.
        store.dispatchActions(useCase.clearData(state, isNet = isNet))
    }

    fun updateHint() {
        store.dispatchAction { useCase.updateHint() }
    }

    fun closeScreen() {
        store.dispatchAction { useCase.closeScreen() }
    }

    fun changeRateMode(mode: RateMode?) {
        store.dispatchActions(useCase.changeRateMode(state, mode))
    }

    fun checkRateMode() {
        store.dispatchActions(useCase.checkRateMode(state))
    }

    fun setNeverRateMode() {
        // Nothing is dispatched here, so the screen's state stays as it is.
        useCase.setNeverRateMode()
    }
}
