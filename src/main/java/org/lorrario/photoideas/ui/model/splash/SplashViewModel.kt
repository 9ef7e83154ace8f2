/*
 * Keeps splash screen state in a ViewStateStore seeded with a default SplashViewState.
 * Construction calls loadData, which dispatches the actions useCase.startWork() returns, and state
 * reads the store's current value.
 */
package org.lorrario.photoideas.ui.model.splash

import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class SplashViewModel(private val useCase: SplashUseCase) : BaseViewModel() {

    override val store: ViewStateStore<SplashViewState>

    init {
        store = ViewStateStore(SplashViewState())
        loadData()
    }

    override fun loadData() {
        store.dispatchActions(useCase.startWork())
    }

    override val state: SplashViewState
        get() = store.state()
}
