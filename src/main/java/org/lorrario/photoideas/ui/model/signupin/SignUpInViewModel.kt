/*
 * Keeps sign-up/sign-in state in a ViewStateStore seeded with a default SignUpInViewState and
 * hands field checks and email registration to the use case.
 */
package org.lorrario.photoideas.ui.model.signupin

import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class SignUpInViewModel(private val useCase: SignUpInUseCase) : BaseViewModel() {

    override val store: ViewStateStore<SignUpInViewState>

    init {
        store = ViewStateStore(SignUpInViewState())
    }

    /**
     * Nothing is preloaded; state changes only through the two calls below.
     */
    override fun loadData() {}

    fun checkFields(name: String? = null, email: String? = null) {
        store.dispatchAction {
            useCase.checkFields(name, email)
        }
    }

    /**
     * Unlike checkFields, the use case's result goes straight to dispatchActions rather than being
     * produced inside a block.
     */
    fun regAuthEmail(name: String? = null, email: String? = null) {
        store.dispatchActions(
            useCase.regAuthEmail(name, email)
        )
    }

    override val state: SignUpInViewState
        get() = store.state()
}
