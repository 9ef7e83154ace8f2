/*
 * Builds Actions for the main payment screen: loadData reads auth, pay and trial flags and the
 * subscription list and preselects a plan, and changePay records the chosen plan id, its settings
 * and autoPay.
 */
package org.lorrario.photoideas.ui.model.pay

import org.lorrario.photoideas.R
import org.lorrario.photoideas.net.request.SubsSetting
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseUseCase
import org.lorrario.photoideas.util.getSubs
import org.lorrario.photoideas.util.isAuth
import org.lorrario.photoideas.util.isPay
import org.lorrario.photoideas.util.isTrialEnabled
import org.lorrario.photoideas.util.isTrialExist

class PayUseCase : BaseUseCase() {

    companion object {
        const val MAIN_PAY = "main_pay"
    }

    /**
     * autoPay defaults to false, so a call that omits it clears an earlier true value.
     */
    fun changePay(res: Int, autoPay: Boolean = false): Action<PayViewState> = Action {
        val sub = getSubs(res)

        copy(subs = sub, chosenPay = res, autoPay = autoPay)
    }

    fun loadData(): Action<PayViewState> = Action {
        // The trial plan is preselected only if it is enabled and was not used yet
        val chosen = if (!setting.isTrialExist && setting.isTrialEnabled) R.id.pbTrialYear else R.id.pbYear
        val is_auth = setting.isAuth
        val is_pay = setting.isPay
        // Stored under trial, so trial in the state means a trial already exists, not that trials
        // are enabled.
        val is_exist = setting.isTrialExist
        val is_trial = setting.isTrialEnabled
        // Always looked up for R.id.pbYear, even when chosen is pbTrialYear, as with no existing
        // trial and trials enabled.
        val subs = getSubs(R.id.pbYear)
        val sub_list = setting.getSubs()

        copy(
            auth = is_auth,
            pay = is_pay,
            trial = is_exist,
            subs = subs,
            subscritions = sub_list,
            trialEnabled = is_trial,
            chosenPay = chosen
        )
    }

    private fun getSubs(chosen: Int): SubsSetting? = setting.getSubs(getKey(chosen))

    private fun getKey(chosen: Int): String {
        return when (chosen) {
            R.id.pbAlways -> "one_time_subscription"
            R.id.pbMonth -> "month_subscription"
            R.id.pbYear -> "standart_year"
            else -> "trial_year"
        }
    }
}
