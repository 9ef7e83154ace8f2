/*
 * Owns the special payment screen's ViewStateStore and routes loading and plan changes through
 * PaySpecialUseCase Actions via dispatchAction.
 */
package org.lorrario.photoideas.ui.model.pay

import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class PaySpecialViewModel(private val useCase: PaySpecialUseCase) : BaseViewModel() {

    override val store: ViewStateStore<PaySpecialViewState>

    init {
        // The store must exist before loadData dispatches into it.
        store = ViewStateStore(PaySpecialViewState())
        loadData()
    }

    /**
     * res is a plan view id such as R.id.psbYear.
     */
    fun changePay(res: Int) {
        store.dispatchAction {
            useCase.changePay(res)
        }
    }

    override fun loadData() {
        store.dispatchAction {
            useCase.loadData()
        }
    }

    override val state: PaySpecialViewState
        get() = store.state()
    
}
