/*
 * Immutable sign-in screen state: an optional User, a loading flag and an error, all empty by
 * default.
 */
package org.lorrario.photoideas.ui.model.signin

import org.lorrario.photoideas.net.response.User
import org.lorrario.photoideas.ui.model.base.BaseViewState

data class SignInViewState(
    override val data: User? = null,
    override val loading: Boolean = false,
    override val error: Throwable? = null,
) : BaseViewState<User?>()
