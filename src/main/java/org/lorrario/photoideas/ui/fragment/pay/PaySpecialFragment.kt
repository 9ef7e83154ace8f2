/*
 * Shows a paywall with a yearly special plan and a monthly plan, and starts a subscription for
 * whichever one is chosen. The view model's store drives the screen: each emitted state refills
 * both plan buttons and the subtitle, shows or hides progress, and closes the screen once payment
 * is reported. A plan click sends the button's view id to the view model, and the chosen id comes
 * back in the next state. Pay reads which button is chosen and subscribes with the matching SKU
 * string. The listener code casts viewModel, so it relies on initData having assigned it first.
 */
package org.lorrario.photoideas.ui.fragment.pay

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BackResult
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.databinding.FragmentPaySpecialBinding
import org.lorrario.photoideas.net.request.SubsSetting
import org.lorrario.photoideas.ui.fragment.base.BaseFragment
import org.lorrario.photoideas.ui.model.pay.PaySpecialViewModel
import org.lorrario.photoideas.ui.model.pay.PaySpecialViewModelFactory
import org.lorrario.photoideas.util.AnalyticsUtil
import org.lorrario.photoideas.util.formatPrice
import org.lorrario.photoideas.util.getRealCost
import org.lorrario.photoideas.util.navigateAuth
import org.lorrario.photoideas.util.onBack
import org.lorrario.photoideas.util.setTransparentBar

class PaySpecialFragment : BaseFragment<FragmentPaySpecialBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadOldPurchases()
    }

    override fun initData() {
        activity?.let { it.setTransparentBar() }
        // The view model is scoped to this fragment through the shared factory, so it outlives
        // configuration changes.
        viewModel = ViewModelProvider(this, PaySpecialViewModelFactory).get(PaySpecialViewModel::class.java)
        initExitPosition()
    }

    // Moves the exit button below the real status bar when it differs from the default dimension
    private fun initExitPosition() {
        // If both values are, say, 72 px, nothing changes; if the system reports 96 px, the exit
        // button's top margin becomes 96 px.
        val diff = resources.getDimensionPixelOffset(R.dimen.root_status_bar)
        val statusBarHeight = getStatusBarHeight()
        if (diff == statusBarHeight) return

        // This cast throws if the exit button's parent is not a ConstraintLayout.
        val params = (binding.btnExit.layoutParams as ConstraintLayout.LayoutParams)
        params.topMargin = statusBarHeight
        binding.btnExit?.layoutParams = params
        binding.btnExit?.requestLayout()
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        // getIdentifier returns 0 when the system dimension is missing, so the height stays 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    override fun baseSendOpenScreen() {
        // item_id is stored as a string and converted here; a missing bundle or key passes null
        // for both values.
        sendOpenScreen(arguments?.getString("item_id")?.toInt(), arguments?.getString("item_name"))
    }

    override fun onResume() {
        super.onResume()
        val key = javaClass.simpleName

        // The flag is keyed by this class's simple name; when set, data reloads and the flag is
        // then set for the listed fragment names.
        if (BackResult.retrieve(key)) {
            onReloadData()
            BackResult.save(
                arrayOf(
                    "MainFragment", "SuggestsFragment",
                    "ImageFragment", "ImagesFragment",
                    "ImagesFilterFragment"
                ), true
            )
        }
    }

    fun loadData() {
        (viewModel as PaySpecialViewModel).loadData()
    }

    override fun onReloadData() {
        loadData()
    }

    /**
     * Every state rebuilds the whole screen from its fields, so the UI always matches the latest
     * state.
     */
    override fun initListeners() {
        (viewModel as PaySpecialViewModel).store.observe(this) { viewState ->
            initFields(viewState.subs, viewState.subscritions, viewState.chosenPay)
            showHideProgress(viewState.loading)
            initPay(viewState.pay)
        }

        binding.btnPay?.setOnClickListener {
            onPay()
        }

        binding.txtInfo?.setOnClickListener {
            openInfo()
        }

        binding.btnExit?.setOnClickListener {
            sendPayWallEvent("Close")
            onExit()
        }

        // Both plan buttons share one listener; the clicked view's id is the value later compared
        // with R.id.psbYear and R.id.psbMouth.
        val onPlanClick = View.OnClickListener {
            (viewModel as PaySpecialViewModel).changePay(it.id)
        }
        binding.psbYear?.setOnClickListener(onPlanClick)
        binding.psbMouth?.setOnClickListener(onPlanClick)
    }

    /**
     * Subscriptions whose id matches neither SKU string are skipped. The subtitle changes only for
     * the selected plan: res == R.id.psbYear marks the year button selected and sets the
     * mega-order text at the smaller size. If res matches neither id, the subtitle keeps its old
     * text.
     */
    private fun initFields(subs: SubsSetting?, subscritions: List<SubsSetting>, res: Int) {
        for (sub in subscritions) {
            when {
                sub.id == getString(R.string.special_year) -> {
                    // A null currency is formatted as USD.
                    binding.psbYear.setFields(
                        getString(R.string.pay_wall_special_year_percent),
                        getString(R.string.pay_wall_one_year),
                        getRealCost(sub.priceMicros).formatPrice(sub.currency ?: "USD"),
                        selected = res == R.id.psbYear
                    )
                    if (res == R.id.psbYear) {
                        binding.txtSubTitle?.setText(R.string.pay_wall_special_mega_order)
                        binding.txtSubTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.pay_wall_special_title_min_text_size))
                    }
                }

                sub.id == getString(R.string.month_subscription) -> {
                    binding.psbMouth.setFields(
                        getString(R.string.pay_wall_standart_plan),
                        getString(R.string.pay_wall_one_month),
                        getRealCost(sub.priceMicros).formatPrice(sub.currency ?: "USD"),
                        selected = res == R.id.psbMouth
                    )
                    if (res == R.id.psbMouth) {
                        binding.txtSubTitle?.setText(R.string.pay_wall_standart_plan)
                        binding.txtSubTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.pay_wall_special_title_text_size))
                    }
                }
            }
        }
    }

    private fun sendPayWallEvent(type: String) {
        activity?.let {
            // The event name is built from the type, so "Close" gives "Click_On_Close".
            AnalyticsUtil.sendPayWallEvent(
                it,
                "Click_On_$type",
                screenName,
                origin,
                isNet = isNetworkExist()
            )
        }
    }

    /**
     * A successful payment closes the paywall the same way the exit button does.
     */
    private fun initPay(pay: Boolean) {
        if (pay) onExit()
    }

    private fun openInfo() {
        // The German locale is served the English page
        val url = if (Locale.getDefault().language == "de") {
            "https://www.sample-site.example/howto-en.html"
        } else {
            "https://www.sample-site.example/howto-${Locale.getDefault().language}.html"
        }
        // For other languages the code is put into the page name, so "fr" opens the howto-fr page.
        openExternalLink(url, getString(R.string.pay_wall_pay_promo_info))
    }

    private fun onAuth() {
        val args = bundleOf(
            "argument_auth" to true,
            "openScreen" to R.id.navigation_signin,
            "argument_origin" to screenName
        )
        // The navigation host depends on which activity holds this fragment.
        val host =
            if (activity is OtherActivity) R.id.nav_other_host_fragment else R.id.nav_base_host_fragment
        navigateAuth(args, host)
    }

    private fun onPay() {
        // A null or false chosen flag falls through to the monthly SKU, including when no plan is
        // chosen.
        val id = if (binding.psbYear?.chosen ?: false) {
            getString(R.string.special_year)
        } else {
            getString(R.string.month_subscription)
        }
        // The purchase starts only when the fragment was given arguments; otherwise the click does
        // nothing.
        if (arguments != null)
            onSubscribe(
                AnalyticsUtil.getBundle(
                    sku = id,
                    origin = origin,
                    screen = shortScreenName
                ), id
            )
    }

    private fun onExit() {
        onBack()
    }

    /**
     * This always inflates without attaching, because the fragment framework adds the view to its
     * container.
     */
    override fun attachBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        FragmentPaySpecialBinding.inflate(inflater, container, false)

    /**
     * This fixed short name is sent as the analytics screen value, separate from screenName.
     */
    private val shortScreenName: String
        get() = "PaySpFragment"
}
