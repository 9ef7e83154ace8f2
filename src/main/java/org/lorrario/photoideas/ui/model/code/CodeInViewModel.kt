/*
 * Drives a code-entry screen: it keeps a CodeInViewState store and hands field checks, link
 * resends and code checks to CodeInUseCase, whose results are dispatched into the store.
 */
package org.lorrario.photoideas.ui.model.code

import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class CodeInViewModel(private val useCase: CodeInUseCase) : BaseViewModel() {

    companion object {
        const val ARGUMENT_AUTH = "argument_auth"
    }

    override val store: ViewStateStore<CodeInViewState>

    init {
        store = ViewStateStore(CodeInViewState())
    }

    /**
     * The arguments go to the use case as one list in their given order, with nulls kept.
     */
    fun checkFields(vararg arg: String?) {
        store.dispatchAction { useCase.checkFields(arg.toList()) }
    }

    /**
     * Returns the use-case result directly and never touches the store.
     */
    suspend fun resendLink(email: String?): BaseApiUseCase.Result<Any?> = useCase.reSendLink(email)

    fun authEmail(arg: Array<String?>, email: String) {
        // Joins the entered characters with no separator and lowercases them, so ["A","b","3"]
        // becomes "ab3".
        val key = arg.joinToString("").toLowerCase()
        store.dispatchActions(useCase.checkCode(key, email))
    }

    override val state: CodeInViewState
        get() = store.state()

    /**
     * Left empty, so nothing is loaded when this model is built.
     */
    override fun loadData() {}
}
