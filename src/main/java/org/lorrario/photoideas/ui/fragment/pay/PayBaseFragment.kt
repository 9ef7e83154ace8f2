/*
 * Shows the paywall inside the onboarding flow by observing the PayViewModel store; each emission
 * rearranges and fills the plan rows, toggles progress, and reacts to the auth and
 * completed-payment flags. A fragment is in first-pay mode when its arguments exist but lack
 * main_pay, which holds for instances made by newInstance. In that mode, success or exit goes to
 * the parent OnBoardingPageFragment's openMain; otherwise the screen goes back. Plan rows report
 * taps to the view model by view id, and the chosen flags on those rows decide which SKU onPay
 * buys. The openMain flag is shared by every exit path, so main opens at most once per fragment
 * instance.
 */
package org.lorrario.photoideas.ui.fragment.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BackResult
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.databinding.FragmentPayBinding
import org.lorrario.photoideas.net.request.SubsSetting
import org.lorrario.photoideas.net.response.Board
import org.lorrario.photoideas.ui.fragment.onborading.OnBoardingBaseFragment
import org.lorrario.photoideas.ui.fragment.onborading.OnBoardingPageFragment
import org.lorrario.photoideas.ui.listener.OnDoubleClickListener
import org.lorrario.photoideas.ui.model.pay.PayViewModel
import org.lorrario.photoideas.ui.model.pay.PayViewModelFactory
import org.lorrario.photoideas.util.AnalyticsUtil
import org.lorrario.photoideas.util.formatPrice
import org.lorrario.photoideas.util.getRealCost
import org.lorrario.photoideas.util.navigateAuth
import org.lorrario.photoideas.util.onBack
import org.lorrario.photoideas.util.setTransparentBar

class PayBaseFragment : OnBoardingBaseFragment<FragmentPayBinding>() {

    // Avoid multiple opening main
    private var openMain: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Old purchases load only outside first-pay mode, that is, when the arguments carry
        // main_pay or are null.
        if (!isFirstPay()) {
            loadOldPurchases()
        }
    }

    override fun initData() {
        activity?.apply {
            setTransparentBar()
        }
        // The view model is built with PayViewModelFactory and stored in the base field, which is
        // why every use below casts it back to PayViewModel.
        viewModel =
            ViewModelProvider(this, PayViewModelFactory).get(PayViewModel::class.java)
        super.initData()
        initExitPosition()
    }

    /**
     * Moves the close button below the real status bar. If the measured height equals the
     * root_status_bar dimension, the layout default is kept; otherwise the top margin becomes the
     * measured height, so a 63px dimension and an 84px system value give an 84px margin.
     */
    private fun initExitPosition() {
        val rootHeight = resources.getDimensionPixelOffset(R.dimen.root_status_bar)
        val height = getStatusBarHeight()
        if (rootHeight == height) {
            return
        }
        var lp = binding.btnExit.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = height
        binding.btnExit?.layoutParams = lp
        binding.btnExit?.requestLayout()
    }

    /**
     * Looks up the platform's status_bar_height dimen by name and returns 0 when the identifier is
     * not found.
     */
    private fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    override fun initListeners() {
        (viewModel as PayViewModel).store.observe(this, {
            it.run {
                initFields(trial, trialEnabled, subs, subscritions, chosenPay, autoPay)
                showHideProgress(loading)
                initAuth(auth)
                initPay(pay)
            }
        })

        binding.btnPay.setOnClickListener {
            onPay()
        }

        binding.txtInfo.setOnClickListener {
            openInfo()
        }

        binding.btnExit.setOnClickListener {
            sendPayWallEvent("Close")
            onExit()
        }

        // One listener serves the month, year and trial rows, and the tapped view's id tells the
        // view model which plan was picked; a single tap calls changePay and a double tap calls
        // changePayWithAutoLaunch.
        val listener = object : OnDoubleClickListener() {
            override fun onSingleClick(view: View) {
                (viewModel as PayViewModel).changePay(view.id)
            }

            override fun onDoubleClick(view: View) {
                (viewModel as PayViewModel).changePayWithAutoLaunch(view.id)
            }
        }

        binding.pbMonth.setOnClickListener(listener)
        binding.pbYear.setOnClickListener(listener)
        binding.pbTrialYear.setOnClickListener(listener)
    }

    /**
     * Screen-open analytics is sent only outside first-pay mode and reads the item_id and
     * item_name string arguments; item_id is parsed with toInt, so a non-numeric value throws.
     */
    override fun baseSendOpenScreen() {
        if (!isFirstPay()) {
            val name = arguments?.getString("item_name")
            val id = arguments?.getString("item_id")?.toInt()
            sendOpenScreen(id, name)
        }
    }

    override fun onResume() {
        super.onResume()
        // When a result is stored for this class name, data reloads. Outside first-pay mode
        // onAuthorized returns false, so the listed fragments are flagged true through BackResult;
        // in first-pay mode main opens instead.
        if (BackResult.retrieve(this::class.java.simpleName)) {
            onReloadData()
            if (!onAuthorized()) {
                BackResult.save(
                    arrayOf(
                        "MainFragment",
                        "SuggestsFragment",
                        "ImageFragment",
                        "ImagesFragment",
                        "ImagesFilterFragment"
                    ),
                    true
                )
            }
        }
    }

    fun loadData() {
        (viewModel as PayViewModel).loadData()
    }

    override fun onReloadData() {
        loadData()
    }

    /**
     * Both vertical rules are cleared on both rows first, so rules from an earlier emission never
     * conflict with the new one. Year goes under month when a trial already exists or trials are
     * off; otherwise month goes under year, so trialExist=false with trialEnabled=true puts year
     * first.
     */
    private fun reLocateSubscriptionsView(trialExist: Boolean, trialEnabled: Boolean) {
        val monthParams = binding.pbMonth.layoutParams as RelativeLayout.LayoutParams
        val yearParams = binding.pbYear.layoutParams as RelativeLayout.LayoutParams
        monthParams.removeRule(RelativeLayout.BELOW)
        monthParams.removeRule(RelativeLayout.ABOVE)
        yearParams.removeRule(RelativeLayout.BELOW)
        yearParams.removeRule(RelativeLayout.ABOVE)
        if (trialExist || !trialEnabled) {
            yearParams.addRule(RelativeLayout.BELOW, R.id.pbMonth)
        } else {
            monthParams.addRule(RelativeLayout.BELOW, R.id.pbYear)
        }
        binding.pbMonth.layoutParams = monthParams
        binding.pbYear.layoutParams = yearParams
    }

    private fun initFields(
        trialExist: Boolean, trialEnabled: Boolean, subs: SubsSetting?,
        subscriptions: List<SubsSetting>, chosenPay: Int, autoPay: Boolean
    ) {
        reLocateSubscriptionsView(trialExist, trialEnabled)
        // The trial row shows only when trials are enabled and none exists yet, and the one-time
        // row only when trials are disabled; with trialEnabled=false the order is month, year,
        // then forever.
        binding.pbTrialYear?.visibility = if (trialExist || !trialEnabled) View.GONE else View.VISIBLE
        binding.pbAlways?.visibility = if (trialEnabled) View.GONE else View.VISIBLE
        // Each SubsSetting is matched by id against the SKU string resources, and ids matching
        // none are ignored. The chosenPay view id marks the selected row and picks which plan
        // writes the button title and condition text; if no matching plan is chosen, those texts
        // keep their earlier values.
        subscriptions.forEach { sub ->
            sub.run {
                when (id) {
                    getString(R.string.one_time_subscription) -> {
                        binding.pbAlways.setFields(
                            getString(R.string.pay_wall_forever),
                            getString(R.string.pay_wall_superhit),
                            getRealCost(priceMicros).formatPrice(currency ?: "USD"),
                            getString(R.string.pay_wall_one_time),
                            chosenPay == R.id.pbAlways
                        )
                        if (chosenPay == R.id.pbAlways) {
                            binding.btnPayTitle?.text =
                                getString(R.string.pay_wall_get_forever_access)
                            binding.txtCondition?.text = getString(
                                R.string.pay_wall_one_time)
                        }
                    }
                    getString(R.string.trial_year) -> {
                        // Prices come from priceMicros through getRealCost and fall back to USD
                        // when the setting has no currency.
                        val price = getRealCost(priceMicros).formatPrice(currency ?: "USD")
                        binding.pbTrialYear.setFields(
                            getString(R.string.pay_wall_seven_days_short),
                            getString(R.string.pay_wall_seven_days_short_percent),
                            getString(R.string.pay_wall_pay_sub_promo_year, price),
                            getString(R.string.pay_wall_special_year, pricePeriod),
                            chosenPay == R.id.pbTrialYear
                        )
                        if (chosenPay == R.id.pbTrialYear) {
                            binding.btnPayTitle?.text = getString(R.string.pay_wall_seven_days)
                            // trialPeriod is both the plural quantity and the format argument, so
                            // values such as 1 and 7 can pick different plural forms of the day
                            // string.
                            val days = resources.getQuantityString(
                                R.plurals.day_total,
                                trialPeriod,
                                trialPeriod
                            )
                            val year = getString(
                                R.string.pay_wall_in_year,
                                getRealCost(priceMicros).formatPrice(currency ?: "USD")
                            )
                            binding.txtCondition?.text = getString(
                                R.string.pay_wall_seven_days_than,
                                days, year, getString(R.string.pay_wall_cancel))
                        }
                    }
                    getString(R.string.standart_year) -> {
                        val price = getRealCost(priceMicros).formatPrice(currency ?: "USD")
                        binding.pbYear.setFields(
                            getString(R.string.pay_wall_special),
                            getString(R.string.pay_wall_special_percent),
                            getString(R.string.pay_wall_in_year_short, price),
                            getString(R.string.pay_wall_special_year, pricePeriod),
                            chosenPay == R.id.pbYear
                        )
                        if (chosenPay == R.id.pbYear) {
                            binding.btnPayTitle?.text =
                                getString(R.string.pay_wall_special_order)
                            val currentPrice =
                                getRealCost(priceMicros).formatPrice(currency ?: "USD")
                            // The condition text joins the yearly price line and the cancel notice
                            // with a period and a space.
                            binding.txtCondition?.text =
                                getString(R.string.pay_wall_in_year, currentPrice) + ". " +
                                        getString(R.string.pay_wall_cancel)
                        }
                    }
                    getString(R.string.month_subscription) -> {
                        val price = getRealCost(priceMicros).formatPrice(currency ?: "USD")
                        binding.pbMonth.setFields(
                            getString(R.string.pay_wall_one_month),
                            null,
                            getString(R.string.pay_wall_in_month, price),
                            null,
                            chosenPay == R.id.pbMonth
                        )
                        if (chosenPay == R.id.pbMonth) {
                            binding.btnPayTitle?.text = getString(R.string.pay_wall_start_now)
                            val currentPrice =
                                getRealCost(priceMicros).formatPrice(currency ?: "USD")
                            binding.txtCondition?.text =
                                getString(R.string.pay_wall_per_month, currentPrice) + ". " +
                                        getString(R.string.pay_wall_cancel)
                        }
                    }
                }
            }
        }

        // autoPay starts checkout only after the rows are filled, so onPay reads the chosen flags
        // set just above.
        if (autoPay) {
            onPay()
        }
    }

    /**
     * The event name is Click_On_ plus the type, so Close gives Click_On_Close; nothing is sent
     * while the fragment has no activity.
     */
    private fun sendPayWallEvent(type: String) {
        activity?.apply {
            AnalyticsUtil.sendPayWallEvent(
                this,
                "Click_On_$type",
                screenName,
                getOrigin(),
                id = arguments?.getString("item_id")?.toInt(),
                model = arguments?.getString("item_name"),
                isNet = isNetworkExist()
            )
        }
    }

    /**
     * Null arguments give null == false, which is false, so only a non-null bundle without
     * main_pay counts as first pay.
     */
    private fun isFirstPay(): Boolean {
        return arguments?.containsKey("main_pay") == false
    }

    /**
     * This also routes exits: in first-pay mode it opens main and returns true so callers skip
     * going back.
     */
    private fun onAuthorized(): Boolean {
        if (isFirstPay()) {
            openMain()
            return true
        }
        return false
    }

    private fun initAuth(auth: Boolean) {
        if (auth && isFirstPay()) {
            openMain()
        }
    }

    /**
     * A completed payment leaves through onExit, which opens main in first-pay mode and goes back
     * otherwise.
     */
    private fun initPay(pay: Boolean) {
        if (pay) {
            onExit()
        }
    }

    private fun openInfo() {
        // The language codes de, es, hi and pt map to the en help page; any other default language
        // code is inserted as it is.
        val language = Locale.getDefault().language
        val url =
            "https://www.app-help.example/howto-${if (language == "de" || language == "es" || language == "hi" || language == "pt") {
                "en"
            } else {
                Locale.getDefault().language
            }}.html"
        openExternalLink(
            url,
            getString(R.string.pay_wall_pay_promo_info)
        )
    }

    /**
     * Opens the sign-in screen in the nav host that belongs to the hosting activity and passes
     * this screen as the origin.
     */
    private fun onAuth() {
        navigateAuth(
            bundleOf(
                Pair("argument_auth", true),
                Pair(
                    "openScreen",
                    R.id.navigation_signin
                ),
                Pair(
                    "argument_origin",
                    screenName
                )
            ),
            if (activity is OtherActivity) {
                R.id.nav_other_host_fragment
            } else {
                R.id.nav_base_host_fragment
            }
        )
    }

    private fun onPay() {
        // The SKU follows the first chosen flag in the order month, year, one-time; if none is
        // chosen it falls back to the trial SKU.
        val period = when {
            binding.pbMonth?.chosen == true -> getString(R.string.month_subscription)
            binding.pbYear?.chosen == true -> getString(R.string.standart_year)
            binding.pbAlways?.chosen == true -> getString(R.string.one_time_subscription)
            else -> getString(R.string.trial_year)
        }
        // args only decides whether onSubscribe runs: the call happens when args is non-null. The
        // bundle actually passed is rebuilt with the item id and name, and both are null for
        // newInstance fragments, whose arguments hold only item.
        val args = if (isFirstPay()) AnalyticsUtil.getBundle(
            screen = screenName,
            origin = getOrigin(),
            sku = period
        ) else arguments
        args?.apply {
            val name = arguments?.getString("item_name")
            val id = arguments?.getString("item_id")?.toInt()
            onSubscribe(
                AnalyticsUtil.getBundle(
                    screen = screenName,
                    origin = getOrigin(),
                    id = id,
                    model = name,
                    sku = period
                ),
                period
            )
        }
    }

    private fun onExit() {
        if (onAuthorized()) {
            return
        }
        onBack()
    }

    /**
     * The parent must be an OnBoardingPageFragment, because the cast throws otherwise.
     */
    private fun openMain() {
        if (openMain) {
            return
        }
        openMain = true
        (parentFragment as OnBoardingPageFragment).openMain()
    }

    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentPayBinding {
        // Inflates without attaching, so the container supplies only the layout params.
        return FragmentPayBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * Stores the Board under item only, so instances made here have no main_pay key and run in
         * first-pay mode.
         */
        fun newInstance(item: Board): PayBaseFragment {
            return PayBaseFragment().apply {
                arguments = bundleOf(
                    "item" to item
                )
            }
        }
    }
}
