/*
 * Drives a feedback screen: on construction it loads data through FeedbackUseCase into a
 * FeedbackViewState store, then takes chosen purchases and sends feedback, dispatching each
 * use-case result into the store.
 */
package org.lorrario.photoideas.ui.model.feedback

import org.lorrario.photoideas.net.request.Pay
import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class FeedbackViewModel(private val useCase: FeedbackUseCase) : BaseViewModel() {

    companion object {
        const val TAG_FEEDBACK_THEME = "feedback_theme"
    }

    override val store: ViewStateStore<FeedbackViewState>

    init {
        store = ViewStateStore(FeedbackViewState())
        // Runs only after the store is assigned, since loadData dispatches through it.
        loadData()
    }

    override fun loadData() {
        store.dispatchActions(useCase.loadData())
    }

    fun setPurchases(purchases: List<Pay>) {
        store.dispatchAction { useCase.setModel(purchases) }
    }

    fun sendFeedback(id: Int, email: String, desc: String?) {
        // Passes the state snapshot current at call time, so the use case sees any purchases set
        // earlier.
        store.dispatchActions(useCase.sendFeedback(state, id, email, desc))
    }

    override val state: FeedbackViewState
        get() = store.state()
}
