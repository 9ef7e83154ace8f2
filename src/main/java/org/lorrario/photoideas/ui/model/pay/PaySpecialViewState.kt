/*
 * State for the special payment screen; chosenPay starts as R.id.psbYear, the same plan loadData
 * preselects.
 */
package org.lorrario.photoideas.ui.model.pay

import org.lorrario.photoideas.R
import org.lorrario.photoideas.net.request.SubsSetting

/**
 * subs holds the chosen plan's settings, while subscritions holds every plan read from settings.
 */
data class PaySpecialViewState(
        val auth: Boolean = false,
        val pay: Boolean = false,
        val loading: Boolean = false,
        val subs: SubsSetting? = null,
        val subscritions: List<SubsSetting> = emptyList(),
        val chosenPay: Int = R.id.psbYear,
        val error: Throwable? = null
)
