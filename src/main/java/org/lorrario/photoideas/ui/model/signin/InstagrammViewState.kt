/*
 * Sign-in state carrying the returned User; loading starts true, so a fresh state already reports
 * progress.
 */
package org.lorrario.photoideas.ui.model.signin

import org.lorrario.photoideas.net.response.User
import org.lorrario.photoideas.ui.model.base.BaseViewState

data class InstagrammViewState(
        override val data: User? = null,
        override val loading: Boolean = true,
        override val error: Throwable? = null
) : BaseViewState<User>()
