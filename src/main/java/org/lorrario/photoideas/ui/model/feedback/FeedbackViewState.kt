/*
 * Snapshot for the feedback screen: loaded Feedback items as list data, chosen purchases, loading
 * and error status, and a sent flag.
 */
package org.lorrario.photoideas.ui.model.feedback

import org.lorrario.photoideas.net.request.Pay
import org.lorrario.photoideas.net.response.Feedback
import org.lorrario.photoideas.ui.model.base.BaseListState

data class FeedbackViewState(
    override val data: MutableList<Feedback> = mutableListOf(),
    val purchases: MutableList<Pay>? = mutableListOf(),
    override val loading: Boolean = false,
    override val error: Throwable? = null,
    val sent: Boolean = false
) : BaseListState<Feedback>()
