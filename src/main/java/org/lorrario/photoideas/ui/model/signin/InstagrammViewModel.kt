/*
 * Keeps sign-in state in a ViewStateStore and routes each request through InstagrammUseCase;
 * nothing loads on creation, so the model stays idle until authInstagramm is called.
 */
package org.lorrario.photoideas.ui.model.signin

import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class InstagrammViewModel(
        private val useCase: InstagrammUseCase
) : BaseViewModel() {

    override val store: ViewStateStore<InstagrammViewState>

    init {
        store = ViewStateStore(InstagrammViewState())
    }

    override val state: InstagrammViewState
        get() = store.state()

    fun authInstagramm(code: String) {
        // Progress is shown before the auth actions are queued.
        showHideProgress(true)
        store.dispatchActions(useCase.authInstagramm(code))
    }

    fun showHideProgress(showHide: Boolean) {
        store.dispatchAction { useCase.showHide(showHide) }
    }

    override fun loadData() {

    }
}
