/*
 * Builds Actions for the special payment screen: loadData fills auth, pay and the full
 * subscription list from settings with the year plan preselected, and changePay replaces the
 * chosen plan id and its settings. Plan ids become setting keys through getKey.
 */
package org.lorrario.photoideas.ui.model.pay

import org.lorrario.photoideas.R
import org.lorrario.photoideas.net.request.SubsSetting
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseUseCase
import org.lorrario.photoideas.util.getSubs
import org.lorrario.photoideas.util.isAuth
import org.lorrario.photoideas.util.isPay

class PaySpecialUseCase : BaseUseCase() {

    fun changePay(res: Int): Action<PaySpecialViewState> = Action {
        val sub = getSubs(res)

        copy(subs = sub, chosenPay = res)
    }

    fun loadData(): Action<PaySpecialViewState> = Action {
        val auth = setting.isAuth
        val pay = setting.isPay
        val chosen = R.id.psbYear
        val subs = getSubs(R.id.psbYear)
        val sub_list = setting.getSubs()

        copy(
            auth = auth,
            pay = pay,
            subs = subs,
            subscritions = sub_list,
            chosenPay = chosen
        )
    }

    /**
     * The result can be null, which leaves subs null in the state.
     */
    private fun getSubs(chosen: Int): SubsSetting? = setting.getSubs(getKey(chosen))

    private fun getKey(chosen: Int): String {
        // Only R.id.psbYear has its own key; every other id falls through to "month_subscription".
        return when (chosen) {
            R.id.psbYear -> "special_year"
            else -> "month_subscription"
        }
    }
}
