/*
 * Sign-up/sign-in screen state whose nullable Int data starts at 0, not null.
 */
package org.lorrario.photoideas.ui.model.signupin

import org.lorrario.photoideas.ui.model.base.BaseViewState

data class SignUpInViewState(
    override val data: Int? = 0,
    override val loading: Boolean = false,
    override val error: Throwable? = null,
) : BaseViewState<Int?>()
