/*
 * Immutable snapshot for the code screen: an optional User result, an enable flag, and loading and
 * error status.
 */
package org.lorrario.photoideas.ui.model.code

import org.lorrario.photoideas.net.response.User
import org.lorrario.photoideas.ui.model.base.BaseViewState

data class CodeInViewState(
    override val data: User? = null,
    val enable: Boolean = false,
    override val loading: Boolean = false,
    override val error: Throwable? = null
) : BaseViewState<User>()
