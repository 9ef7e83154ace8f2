/*
 * Holds payment screen state in a ViewStateStore and forwards each user action to PayUseCase
 * through store.dispatchAction; building the model immediately requests data.
 */
package org.lorrario.photoideas.ui.model.pay

import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class PayViewModel(private val useCase: PayUseCase) : BaseViewModel() {

    override val store: ViewStateStore<PayViewState>

    init {
        store = ViewStateStore(PayViewState())
        // Runs only after store is assigned, since loadData dispatches through it.
        loadData()
    }

    override val state: PayViewState
        get() = store.state()

    fun changePay(res: Int) {
        store.dispatchAction { useCase.changePay(res) }
    }

    fun changePayWithAutoLaunch(res: Int) {
        store.dispatchAction { useCase.changePay(res, true) }
    }

    override fun loadData() {
        store.dispatchAction { useCase.loadData() }
    }
}
