/*
 * Holds the onboarding screen state in a ViewStateStore and passes BoardUseCase Actions to it
 * through dispatchAction, loading saved data as soon as it is built.
 */
package org.lorrario.photoideas.ui.model.onbording

import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class BoardViewModel(private val useCase: BoardUseCase): BaseViewModel() {
    override val store: ViewStateStore<BoardViewState>

    init {
        // The store must exist before loadData dispatches into it; until then the state is page 0
        // and pay false.
        store = ViewStateStore(BoardViewState())
        loadData()
    }

    override fun loadData() {
        store.dispatchAction {
            useCase.loadData()
        }
    }

    fun saveOpenPage(page: Int) {
        store.dispatchAction {
            useCase.saveOpenPage(page)
        }
    }

    override val state: BoardViewState
        get() = store.state()
}
