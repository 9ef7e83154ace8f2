/*
 * Immutable payment screen snapshot; by default trial and trialEnabled are on, with no
 * subscription and no error.
 */
package org.lorrario.photoideas.ui.model.pay

import org.lorrario.photoideas.R
import org.lorrario.photoideas.net.request.SubsSetting

data class PayViewState(
        val auth: Boolean = false,
        val pay: Boolean = false,
        val loading: Boolean = false,
        val trial: Boolean = true,
        val subs: SubsSetting? = null,
        val subscritions: List<SubsSetting> = listOf(),
        val trialEnabled: Boolean = true,
        val chosenPay: Int = R.id.pbYear,
        val autoPay: Boolean = false,
        val error: Throwable? = null
)
