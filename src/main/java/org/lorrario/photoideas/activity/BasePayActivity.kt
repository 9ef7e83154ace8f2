/*
 * Drives Google Play Billing for the activities that extend it: it builds one BillingClient,
 * connects, loads product details for the subscription and one-time SKUs, reads purchase history,
 * stores a serialized product list in SettingPrefs, and then checks purchases the user already
 * owns. Results of the purchase flow come back through the client's listener into
 * onProductPurchased, which records the purchase, reports it to the backend, refreshes child
 * fragments and acknowledges it. The shared state is details, paidEarly, trialExist and the
 * isConnect and isCloseConnect flags. initPay must run before subscribe, because subscribe can
 * only find SKUs that were loaded after a connection. The Google account, network and Play
 * services helpers feed the status string sent with every analytics event.
 */
package org.lorrario.photoideas.activity

import android.Manifest
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.queryPurchasesAsync
import com.github.florent37.runtimepermission.kotlin.askPermission
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.lorrario.photoideas.App
import org.lorrario.photoideas.R
import org.lorrario.photoideas.net.Api
import org.lorrario.photoideas.net.ApiCurrency
import org.lorrario.photoideas.net.SafeApiRequest
import org.lorrario.photoideas.net.request.OrderNow
import org.lorrario.photoideas.net.request.PaidEarly
import org.lorrario.photoideas.net.request.Pay
import org.lorrario.photoideas.net.request.Pays
import org.lorrario.photoideas.net.request.PaysRequest
import org.lorrario.photoideas.net.request.SkuDetail
import org.lorrario.photoideas.net.request.SubsSetting
import org.lorrario.photoideas.net.response.Currency
import org.lorrario.photoideas.ui.fragment.base.BaseFragment
import org.lorrario.photoideas.ui.fragment.feedback.FeedbackFragment
import org.lorrario.photoideas.ui.fragment.onborading.OnBoardingPageFragment
import org.lorrario.photoideas.ui.fragment.pay.PayBaseFragment
import org.lorrario.photoideas.ui.fragment.pay.PaySpecialFragment
import org.lorrario.photoideas.util.AnalyticsUtil
import org.lorrario.photoideas.util.SettingPrefs
import org.lorrario.photoideas.util.TestPay
import org.lorrario.photoideas.util.clearPay
import org.lorrario.photoideas.util.formatPrice
import org.lorrario.photoideas.util.getAuthToken
import org.lorrario.photoideas.util.getRealCost
import org.lorrario.photoideas.util.getSubs
import org.lorrario.photoideas.util.getUuid
import org.lorrario.photoideas.util.isPaid
import org.lorrario.photoideas.util.setPay
import org.kodein.di.generic.instance
import org.lorrario.photoideas.util.subscriptions
import org.lorrario.photoideas.util.trialExist

/**
 * Open base activity; subclasses call initPay and subscribe, and may override onProductPurchased
 * and isGooglePlayServicesAvailable.
 */
open class BasePayActivity : AppCompatActivity() {

    //region Properties
    internal val setting: SettingPrefs by App.kodein.instance()
    protected val api: Api by App.kodein.instance()
    private val apiCurrency: ApiCurrency by App.kodein.instance()
    /**
     * Stays null until initPay runs; startConnection, loadSkuDetails and loadLastSubscribe use it
     * with !!, so they need initPay to have run first.
     */
    private var billingClient: BillingClient? = null
    private var payBundle: Bundle? = null
    /**
     * Set to true only once billing setup has finished, and to false on a disconnect or in
     * onDestroy; while it is true, startConnection skips reconnecting and loads data straight
     * away.
     */
    private var isConnect = false
    /**
     * While this is true, disconnect callbacks are ignored and onRestart does not call initPay;
     * setup completion clears it and onDestroy sets it again.
     */
    private var isCloseConnect = true
    /**
     * Holds the open account dialog so that isNotExistAccount shows at most one at a time.
     */
    private var userDialog: AlertDialog? = null
    /**
     * Starts as true and is overwritten after the history query; it becomes true when a history
     * record's first product is in the subscriptions list.
     */
    private var trialExist = true

    /**
     * Once this holds any entry, startConnection and loadInformation return early, so products
     * load only once per activity instance.
     */
    private var details: MutableList<SkuDetails> = ArrayList()
    /**
     * Holds the records from the last successful history query. Because of the short-circuit in
     * loadInformation, it keeps the SUBS records when one of them matches, and otherwise holds the
     * INAPP response.
     */
    private var paidEarly: List<PurchaseHistoryRecord> = emptyList()

    private val oldTrialPay by lazy { getString(R.string.category_pay) }
    private val monthPay by lazy { getString(R.string.category_pay_promo) }
    private val yearTrialPay by lazy { getString(R.string.trial_year) }
    private val yearPay by lazy { getString(R.string.standart_year) }
    private val specialYearPay by lazy { getString(R.string.special_year) }
    private val monthSubscription by lazy { getString(R.string.month_subscription) }
    private val oneTimeSubscription by lazy { getString(R.string.one_time_subscription) }

    /**
     * SKU ids read from string resources; they are queried as SUBS, and they are also used for the
     * trial check and by isPaid in loadOldPurchases.
     */
    private val subscriptions by lazy {
        listOf(
            monthPay,
            oldTrialPay,
            yearTrialPay,
            yearPay,
            specialYearPay,
            monthSubscription
        )
    }

    /**
     * Queried as INAPP and checked with isPaid in loadOldInAppProduct.
     */
    private val oneTimeProducts by lazy { listOf(oneTimeSubscription) }
    //endregion

    //region Device

    companion object {
        /**
         * App-defined code; it is the default error in showErrorBilling, and sendErrorBilling maps
         * it to the "Billing_disconnect" event.
         */
        const val ERROR_BIILING_CONNECT = -13
        /**
         * Request code shared by the add-account intent and the Play services error dialog;
         * onActivityResult relaunches the app only for this code.
         */
        const val GOOGLE_SERVICES_ERROR = 2404

        const val TIME_ANIM = 700L
        /**
         * Delay in milliseconds before startConnection is retried after a disconnect.
         */
        const val TIME_RECONNECT = 3000L

        /**
         * Capture group indexes for the parseDuration pattern: each odd group is a whole unit part
         * such as "2Y", and the even group after it holds only its digits.
         */
        private const val YEAR_GROUP = 1
        private const val YEAR_GROUP_MATCH = 2

        private const val WEAK_GROUP = 3
        private const val WEAK_GROUP_MATCH = 4

        private const val MONTH_GROUP = 5
        private const val MONTH_GROUP_MATCH = 6

        private const val DAY_GROUP = 7
        private const val DAY_GROUP_MATCH = 8

        /**
         * Days used per unit when converting periods, so months and years are approximations.
         */
        private const val YEAR = 365
        private const val WEAK = 7
        private const val MONTH = 30
    }


    protected fun saveDeviceId() {
        // Runs on GlobalScope, so the work is not cancelled when the activity is destroyed.
        GlobalScope.launch(Dispatchers.IO) { saveDeviceUuid() }
    }

    //endregion

    //region Android
    fun initPay(isInitConnect: Boolean = true) {
        // When a client already exists, it only reconnects with error reporting off; isInitConnect
        // is used only on first creation.
        if (billingClient != null) {
            startConnection(false)
        } else {
            // With true, disconnects before setup are ignored and onRestart will not re-init; with
            // false, onRestart calls initPay again and disconnects are reported and retried.
            isCloseConnect = isInitConnect

            // Every purchase-flow result, success or failure, goes to onProductPurchased.
            billingClient = BillingClient.newBuilder(this)
                .setListener { billingResult, purchases ->
                    onProductPurchased(
                        billingResult,
                        purchases
                    )
                }
                .enablePendingPurchases().build()
            startConnection()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Reconnects after the activity returns to the foreground, but only once a setup has
        // finished and onDestroy has not run.
        if (!isCloseConnect) initPay()
    }

    private fun startConnection(showError: Boolean = true) {
        // Products are already loaded, so nothing needs to reconnect.
        if (details.isEmpty().not()) return

        if (isConnect) {
            loadInformation()
        } else {
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    isCloseConnect = false
                    isConnect = true
                    loadInformation()
                    // Only the retry path (showError false) reports here, and it sends the setup
                    // response code whatever its value.
                    if (!showError) sendReConnectErrorBilling(billingResult.responseCode)
                }

                override fun onBillingServiceDisconnected() {
                    // Ignored after onDestroy, and before the first setup when initPay was called
                    // with true, so no retry gets scheduled then.
                    if (isCloseConnect) return

                    showErrorBilling(showError, ERROR_BIILING_CONNECT, "Dis")

                    isConnect = false
                    // Retries use showError false, so repeated disconnects are not reported again;
                    // a retry whose setup finishes sends the ReCon_Auto_Billing event instead.
                    android.os.Handler().postDelayed({ startConnection(false) }, TIME_RECONNECT)
                }
            })
        }
    }

    /**
     * Sends the analytics event only when showError is true; the user is never shown anything.
     */
    private fun showErrorBilling(
        showError: Boolean = true,
        error: Int = ERROR_BIILING_CONNECT,
        value: String? = null
    ) {
        if (showError) {
            sendErrorBilling(error, value)
        }
    }

    fun showErrorBillingToast() {
        Toast.makeText(this, R.string.billing_error, Toast.LENGTH_LONG).show()
    }

    /**
     * Reports the response code of the automatic reconnect, together with the device status string
     * and the connection flag.
     */
    private fun sendReConnectErrorBilling(error: Int?) {
        AnalyticsUtil.sendPayWallEvent(
            this,
            "ReCon_Auto_Billing",
            this.javaClass.simpleName,
            value = error,
            model = isStatus(),
            isNet = isConnect
        )
    }

    private fun sendErrorBilling(error: Int, value: String? = null) {
        // The event name depends only on the code: -13 gives "Billing_disconnect" and any other
        // code gives "Billing_error". For example, ITEM_UNAVAILABLE with value "IT_UN" sends model
        // "IT_UN N:1 Gs:1 Ga:1".
        val message = if (error == ERROR_BIILING_CONNECT) "Billing_disconnect" else "Billing_error"
        AnalyticsUtil.sendPayWallEvent(
            this,
            message,
            this.javaClass.simpleName,
            value = error,
            model = "$value ${isStatus()}",
            isNet = isConnect
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flags are set before endConnection so that a later disconnect callback returns early
        // and does not schedule a retry on a destroyed activity.
        billingClient?.apply {
            isConnect = false
            isCloseConnect = true
            endConnection()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("TEST_T", this.javaClass.simpleName)

        enableStrictMode()
    }

    private fun enableStrictMode() {
    }
    //endregion

    //region Pay

    fun subscribe(bundle: Bundle, sku: String) {
        try {
            // Kept so that handlePurchase can attach this bundle to the purchase analytics event
            // when the flow result arrives.
            this.payBundle = bundle

            // Null when the products are not loaded yet or the SKU was not returned by the store;
            // that case is reported as NO_SUBS_DETAIL and shown as a toast.
            val skuDetail = details.firstOrNull { it.sku == sku }
            AnalyticsUtil.sendTryBuySubscribeEvent(this, bundle, skuDetail)

            val flowParams = BillingFlowParams.newBuilder()
            if (skuDetail != null) flowParams.setSkuDetails(skuDetail) else {
                AnalyticsUtil.sendBillingSubscribeEvent(
                    this,
                    AnalyticsUtil.ErrorType.NO_SUBS_DETAIL.name
                )
                showErrorBillingToast()
                return
            }
            // If the client is null, nothing happens; otherwise the result arrives through the
            // listener set in initPay.
            billingClient?.launchBillingFlow(this, flowParams.build())
        } catch (e: Exception) {
            showErrorBillingToast()
        }
    }

    /**
     * Steps run in order on an IO coroutine: load SUBS then INAPP details, read the history (which
     * needs details to be non-empty), fetch currency only when there are no details, save
     * settings, refresh the pay fragments, then check owned purchases.
     */
    private fun loadInformation() {
        if (details.isEmpty().not()) return

        GlobalScope.launch(Dispatchers.IO) {
            // Replaces the list with the SUBS result, and the INAPP result is then appended to
            // that same list.
            details = loadSkuDetails(BillingClient.SkuType.SUBS, subscriptions)
            details.addAll(loadSkuDetails(BillingClient.SkuType.INAPP, oneTimeProducts))
            // When the SUBS history already matches, the INAPP history is not queried at all.
            trialExist =
                loadLastSubscribe(BillingClient.SkuType.SUBS) || loadLastSubscribe(BillingClient.SkuType.INAPP)
            val currency = if (details.isEmpty()) getCurrency() else null
            saveInfoSubscription(currency)
            reloadPayData()
            loadOldInAppProduct()
        }
    }

    /**
     * Returns null on any exception, so callers must handle a missing result.
     */
    internal suspend fun convertCurrency(base: String, symbols: String = "RUB,CZK,USD"): Currency? {
        return try {
            SafeApiRequest.apiRequest { apiCurrency.convert(base, symbols) }
        } catch (e: Exception) {
            Log.e(this.javaClass.simpleName, e.message, e)
            null
        }
    }

    /**
     * Two requests run at once, one with EUR as base and one with USD as base. The result is the
     * EUR response, with its usd field overwritten by the rub rate from the USD response. For
     * example, if the USD call returns rub 90, then first.rates.usd becomes 90. If the EUR call
     * fails, the result is null; if the USD call fails, the EUR rates are returned unchanged.
     */
    private suspend fun getCurrency(): Currency? = coroutineScope {
        val currency = async { convertCurrency("EUR") }
        val second = async { convertCurrency("USD") }

        currency.join()
        second.join()

        val first = currency.await()
        second.await()?.let { first?.rates?.usd = it.rates.rub }

        return@coroutineScope first
    }

    /**
     * Suspends until the store answers. The response code is not checked, and a null list becomes
     * an empty list, so a failure looks the same as "no products".
     */
    private suspend fun loadSkuDetails(
        type: String,
        list: List<String>
    ) = suspendCoroutine<MutableList<SkuDetails>> { continuation ->
        val params = SkuDetailsParams.newBuilder().setSkusList(list).setType(type)
        billingClient!!.querySkuDetailsAsync(
            params.build(),
            SkuDetailsResponseListener { _, skuDetailsList ->
                continuation.resume(skuDetailsList ?: ArrayList())
            }
        )
    }

    /**
     * Returns false without any query when no products loaded. An OK response also updates
     * paidEarly; any other response sends an event and keeps the old paidEarly.
     */
    private suspend fun loadLastSubscribe(type: String): Boolean {
        if (details.isEmpty()) return false

        val params = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(type)
            .build()

        return suspendCoroutine { continuation ->
            billingClient!!.queryPurchaseHistoryAsync(
                params,
                object : PurchaseHistoryResponseListener {
                    override fun onPurchaseHistoryResponse(
                        billingResult: BillingResult,
                        records: List<PurchaseHistoryRecord>?
                    ) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            paidEarly = records ?: emptyList()
                            continuation.resume(paidEarly.any {
                                // Only the first product id of each record is compared with the
                                // subscriptions list.
                                subscriptions.contains(it.products.first())
                            })
                        } else {
                            AnalyticsUtil.sendPayWallEvent(
                                this@BasePayActivity,
                                "Not_get_user_paid_info",
                                this@BasePayActivity.javaClass.simpleName,
                                model = isStatus(),
                                isNet = isConnect
                            )
                            continuation.resume(false)
                        }
                    }

                })
        }
    }

    private fun saveInfoSubscription(currency: Currency? = null) {
        // Persisted before the product list, so readers of settings see the trial flag from this
        // load.
        setting.trialExist = trialExist
        val subs = getSubs(setting)
        // Both branches rebuild the list; the only difference is the "Not_get_pay_info" event,
        // which is sent when no details loaded.
        if (subs.size == details.size && subs.isNotEmpty())
            reSaveSubs()
        else {
            if (details.isEmpty())
                AnalyticsUtil.sendPayWallEvent(
                    this,
                    "Not_get_pay_info",
                    this.javaClass.simpleName,
                    model = isStatus(),
                    isNet = isConnect
                )
            reSaveSubs()
        }
    }

    /**
     * Region of save purchase information
     */
    private fun reSaveSubs() {
        // Builds one SubsSetting per loaded product, with prices, periods in days and a per-month
        // price.
        val subs = ArrayList<SubsSetting>()

        details.forEach { skuDetail ->
            val sku = skuDetail.sku
            val title = skuDetail.title
            val description = skuDetail.description
            val price = skuDetail.price
            val priceAmount = skuDetail.priceAmountMicros
            val realCost = skuDetail.getRealCost()
            // Months per period; under a month it is a fraction, and a one-time product counts as one
            val period = skuDetail.subscriptionPeriod.parseDuration()
                .let { if (it >= MONTH) (it / MONTH).toDouble() else if (it > 0) it / MONTH.toDouble() else 1.0 }

            // Real cost divided by the months value above. For example, P1Y gives 365 days, and
            // 365 / 30 in integer division gives 12.0, so the monthly price is a twelfth. P1W
            // gives 7 / 30.0 ≈ 0.233, so the result is larger than the weekly price. A period that
            // parses to 0 uses 1.0, so the full price is kept.
            val priceMonth = getPricePeriod(
                realCost,
                period,
                skuDetail.priceCurrencyCode.toString()
            )
            val currencyCode = skuDetail.priceCurrencyCode
            // Both values are days from parseDuration; a period that does not start with P gives
            // 0.
            val subDays = skuDetail.subscriptionPeriod.parseDuration()
            val trialDays = skuDetail.freeTrialPeriod.parseDuration()
            subs.add(
                SubsSetting(
                    sku, trialDays, subDays, price, priceAmount, priceMonth, currencyCode, title
                    , description
                )
            )
        }

        if (subs.isEmpty()) {
            // When no products loaded, the stored list is filled from TestPay.pays instead.
            subs.addAll(TestPay.pays)
        }

        // Stored as one string, with each SubsSetting's toString output joined by ";".
        setting.subscriptions = subs.joinToString(";") { it.toString() }
    }


    /**
     * Divides value by part and formats the result with the given currency code.
     */
    private fun getPricePeriod(value: Double, part: Double, currency: String = "USD"): String {
        return (value / part).formatPrice(currency)
    }

    /**
     * Reads an ISO-8601 style period prefix and sums it in days. For example, "P1Y2M" gives 365 +
     * 60 = 425, "P1W" gives 7 and "P3D" gives 3. Because the pattern is anchored with ^, find
     * matches at most once, and a time part after T is not counted.
     */
    private fun String.parseDuration(): Int {
        var days = 0
        val p = Pattern.compile("^P((\\d+)Y)?((\\d+)W)?((\\d+)M)?((\\d+)D)?")
        val m: Matcher = p.matcher(this)
        while (m.find()) {
            if (m.group(YEAR_GROUP) != null) days += m.group(YEAR_GROUP_MATCH).toInt() * YEAR
            if (m.group(WEAK_GROUP) != null) days += m.group(WEAK_GROUP_MATCH).toInt() * WEAK
            if (m.group(MONTH_GROUP) != null) days += m.group(MONTH_GROUP_MATCH).toInt() * MONTH

            if (m.group(DAY_GROUP) != null) days += m.group(DAY_GROUP_MATCH).toInt()
        }
        return days
    }

    /**
     * State of purchase
     */
    protected open fun onProductPurchased(
        billingResult: BillingResult,
        purchases: List<Purchase>? = ArrayList()
    ) {
        // Only the first purchase is handled on OK. USER_CANCELED is logged, SERVICE_DISCONNECTED
        // starts the account permission check, and the five listed errors are reported with a
        // short label; other codes do nothing. loadOldInAppProduct and loadOldPurchases also call
        // this with query results.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases.isNullOrEmpty()) return
                handlePurchase(purchases.firstOrNull())
            }
            BillingClient.BillingResponseCode.USER_CANCELED ->
                AnalyticsUtil.sendPayWallEvent(
                    this, "Billing_user_cancel", this.javaClass.simpleName,
                    model = isStatus(),
                    isNet = isConnect
                )
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                getPermission()
            }
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                val error = billingResult.responseCode
                val value = when (error) {
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "Dis"
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "F_N_SUP"
                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "T_OUT"
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "S_UN"
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "B_UN"
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "IT_UN"
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEV_ER"
                    BillingClient.BillingResponseCode.ERROR -> "ER"
                    else -> "Other"
                }
                showErrorBilling(value = value, error = error)
            }
        }
    }

    /**
     * Pending and unspecified purchases are ignored. The analytics event is sent only when
     * subscribe stored a bundle in this activity. After that, the purchase is saved, reported to
     * the backend, the fragments are refreshed, and finally the purchase is acknowledged.
     */
    private fun handlePurchase(purchase: Purchase?) {
        if (purchase?.purchaseState == Purchase.PurchaseState.PURCHASED) {
            payBundle?.let { bundle ->
                val skuDetail = details.firstOrNull { it.sku == purchase.products.first() }

                AnalyticsUtil.sendBuySubscribeEvent(
                    this,
                    bundle,
                    skuDetail,
                    purchase,
                    trialExist
                )
            }
            setPay(setting, purchase.products.first())
            checkPays(purchase)
            reloadData()
            payApply(purchase)
        }
    }

    private fun payApply(purchase: Purchase?) {
        // Only unacknowledged purchases are acknowledged; the callback only logs the product id.
        if (purchase != null && !purchase.isAcknowledged) {
            val acknowledgeParams =
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                    .build()
            billingClient?.acknowledgePurchase(
                acknowledgeParams
            ) {
                Log.i("PURCHASE", "acknowledgePurchase ${purchase.products.first()}")
            }
        }
    }

    /**
     * Every owned one-time purchase is acknowledged, but only the first is checked. If it is not
     * PURCHASED, the stored payment is cleared. If isPaid confirms it, it is only reported.
     * Otherwise it goes to the feedback fragment and is replayed through onProductPurchased.
     * Subscriptions are checked only when no one-time purchase exists.
     */
    private suspend fun loadOldInAppProduct() {
        val client = billingClient ?: return

        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build()
        val results = client.queryPurchasesAsync(params)
        results.purchasesList.forEach { payApply(it) }

        val purchase = results.purchasesList.firstOrNull()

        if (purchase != null) {
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                // Clearing also reports to the backend with no current order, before the fragments
                // reload.
                clearPay()
                reloadData()
                return
            }

            setPay(setting, purchase.products.first())
            if (isPaid(setting, oneTimeProducts)) {
                checkPays(purchase)
            } else {
                val pays = mutableListOf<Pay>(getPay(purchase))

                setPurchases(pays)
                onProductPurchased(results.billingResult, results.purchasesList)
            }
        } else {
            clearPay()

            loadOldPurchases()
        }
    }


    /**
     * Same flow as loadOldInAppProduct, but for SUBS and the subscriptions list; an empty result
     * clears the payment without reloading the fragments.
     */
    private suspend fun loadOldPurchases() {
        val client = billingClient ?: return

        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build()
        val results = client.queryPurchasesAsync(params)
        if (results.purchasesList.isEmpty()) {
            clearPay()
            return
        }
        results.purchasesList.forEach { payApply(it) }

        val purchase = results.purchasesList.firstOrNull()
        Log.i("PURCHASE", "subscription =  $purchase")
        if (purchase != null) {
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                Log.i("PURCHASE", "subscription clear")
                clearPay()
                reloadData()
                return
            }
            Log.i("PURCHASE", "subscription =  ${purchase.originalJson}")
            setPay(setting, purchase.products.first())
            if (isPaid(setting, subscriptions)) {
                checkPays(purchase)
                Log.i("PURCHASE", "check pays subscription${purchase.originalJson}")
            } else {
                val pays = mutableListOf<Pay>(getPay(purchase))

                setPurchases(pays)
                onProductPurchased(results.billingResult, results.purchasesList)
            }
        } else {
            Log.i("PURCHASE", "subscription clear")
            clearPay()
            reloadData()
        }
    }

    private fun clearPay() {
        // Clears the stored payment through the util function, then reports to the backend with no
        // current order.
        clearPay(setting)
        checkPays()
    }


    private fun setPurchases(purchases: List<Pay>) {
        try {
            // The inline forEach makes return exit the whole method, so the walk stops at the
            // first top fragment that is not added and after the first FeedbackFragment found;
            // only that one gets the purchases.
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment.isAdded.not()) return
                fragment.childFragmentManager.fragments.forEachIndexed { _, fm ->
                    if (fm == null || fm is FeedbackFragment) {
                        (fm as? FeedbackFragment)?.setPurchases(purchases)
                        return
                    }
                }

            }
        } catch (e: Exception) {
            Log.e(this.javaClass.simpleName, e.message, e)
        }
    }

    private fun reloadPayData() {
        try {
            // The return at the end exits the whole method, so only the first onboarding or pay
            // fragment found is refreshed, and other child types are skipped. A top fragment that
            // is not added stops the walk.
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment.isAdded.not()) return
                fragment.childFragmentManager.fragments.forEachIndexed { _, fm ->
                    when {
                        fm == null || fm is OnBoardingPageFragment -> (fm as? OnBoardingPageFragment)?.onReloadPayData()
                        fm is PayBaseFragment -> fm.loadData()
                        fm is PaySpecialFragment -> fm.loadData()
                        else -> return@forEachIndexed
                    }
                    return
                }
            }
        } catch (e: Exception) {
            Log.e(this.javaClass.simpleName, e.message, e)
        }
    }

    private fun reloadData() {
        try {
            // Calls onReloadData on every BaseFragment child, until a top fragment that is not
            // added stops the walk through the same whole-method return.
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment.isAdded.not()) return
                fragment.childFragmentManager.fragments.forEachIndexed { _, fr ->
                    (fr as? BaseFragment<*>)?.onReloadData()
                }
            }
        } catch (e: Exception) {
            Log.e(this.javaClass::class.simpleName, e.message, e)
        }
    }

    private fun checkPays(details: Purchase? = null) {
        // Fire-and-forget on GlobalScope; the parameter name hides the details field only inside
        // this method.
        GlobalScope.launch(Dispatchers.IO) {
            coroutineScope { checkRequest(details) }
        }
    }

    /**
     * Builds one request from paidEarly, every loaded product and the optional current purchase;
     * the response is ignored, and any failure is only logged.
     */
    internal suspend fun checkRequest(purchase: Purchase?) {
        val paidEarly = paidEarly.map { record ->
            PaidEarly(
                record.products.first(),
                record.signature,
                record.purchaseToken,
                record.purchaseTime,
                record.developerPayload.takeIf { !it.isNullOrEmpty() && it != "null" }
            )
        }
        // This local list shadows the field and wraps each product in SkuDetail.
        val details = details.map { SkuDetail(it) }
        val now = purchase?.let { OrderNow(it) }
        val pays = Pays(details, now, paidEarly)
        val params = PaysRequest(pay = pays)
        try {
            SafeApiRequest.apiRequest {
                api.payments(
                    "application/json",
                    getAuthToken(setting),
                    getUuid(setting),
                    Locale.getDefault().language,
                    params
                )
            }
        } catch (e: Exception) {
            Log.e(this.javaClass.simpleName, e.message, e)
        }
    }

    private fun getPay(purchase: Purchase): Pay {
        val orderId = purchase.orderId
        val packageName = purchase.packageName
        val sku = purchase.products.first()
        val purchaseTime = purchase.purchaseTime
        // Maps the state to a text label, and anything other than pending or purchased becomes
        // "Unspecified".
        val purchaseState = when (purchase.purchaseState) {
            Purchase.PurchaseState.PENDING -> "Payment pending"
            Purchase.PurchaseState.PURCHASED -> "Payment received"
            else -> "Unspecified"
        }
        val token = purchase.purchaseToken
        val signature = purchase.signature
        return Pay(
            orderId = orderId,
            packageName = packageName,
            productId = sku,
            purchaseTime = purchaseTime,
            purchaseState = purchaseState,
            purchaseToken = token,
            signature = signature
        )
    }
    //endregion

    private fun getPermission() {
        // If the permission is granted, the account check runs and its result is ignored. If it is
        // denied, a dialog offers to ask again; if it is denied forever, the app settings open.
        askPermission(Manifest.permission.GET_ACCOUNTS) {
            isNotExistAccount()
        }.onDeclined { e ->
            AnalyticsUtil.sendDoNotGetPermission(
                this,
                this.javaClass.simpleName,
                "Not origin",
                "Account"
            )
            if (e.hasDenied()) {
                AlertDialog.Builder(this)
                    .setMessage(R.string.error_permissions_title)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        e.askAgain()
                    } // ask again
                    .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .show()
            }

            if (e.hasForeverDenied()) {
                // you need to open setting manually if you really need it
                e.goToSettings()
            }
        }
    }

    //region Account
    private fun isNotAccounts(): Boolean = AccountManager.get(this)
            .getAccountsByType("com.google")
            .isNullOrEmpty()

    /**
     * Returns true only when there is no com.google account and GET_ACCOUNTS is granted; in that
     * case it also shows the add-account dialog, unless one is already open.
     */
    private fun isNotExistAccount(): Boolean {
        val isNoSimAccount = isNotAccounts()

        return if (isNoSimAccount && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.GET_ACCOUNTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (userDialog == null) {
                userDialog = AlertDialog.Builder(this)
                    .setMessage(R.string.pay_dialog_error_account)
                    .setPositiveButton(android.R.string.ok) { dialog, _ ->
                        startAddGoogleAccountIntent()
                        userDialog = null
                        dialog.dismiss()
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                        userDialog = null
                    }
                    .show()
            }

            true
        } else false
    }

    /**
     * Opens system settings to add an account limited to the Google type; the result comes back to
     * onActivityResult.
     */
    private fun startAddGoogleAccountIntent() {
        val intent = Intent(Settings.ACTION_ADD_ACCOUNT)
        intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
        startActivityForResult(intent, GOOGLE_SERVICES_ERROR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If an account now exists after adding one, the app's launch activity restarts with
        // CLEAR_TOP and this activity finishes, so billing starts again from scratch.
        if (requestCode == GOOGLE_SERVICES_ERROR && isNotAccounts().not()) {
            val packageManager: PackageManager = baseContext.packageManager
            val intent = packageManager.getLaunchIntentForPackage(baseContext.packageName)
            intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        } else {
            // For any other result, the call is forwarded to the child fragments of each top
            // fragment.
            supportFragmentManager.fragments.forEach { fragment ->
                fragment.childFragmentManager.fragments.forEachIndexed { _, fr ->
                    fr?.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    //endregion

    //region Network
    protected fun isNetworkExist(): Boolean =
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.isConnected

            ?: false


    /**
     * Any result other than success returns false; when the user can resolve the problem, an error
     * dialog is also posted to the UI thread. Because isStatus calls this, building an analytics
     * status can show that dialog.
     */
    protected open fun isGooglePlayServicesAvailable(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result: Int = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                runOnUiThread(Runnable {
                    googleAPI.getErrorDialog(
                        this,
                        result,
                        GOOGLE_SERVICES_ERROR
                    )?.show()
                })
            }
            return false
        }
        return true
    }

    /**
     * Builds a compact status string. For example, "N:1 Gs:0 Ga:1" means a network is connected,
     * Play services are unavailable, and a Google account exists.
     */
    private fun isStatus(): String =
        "N:${if (isNetworkExist()) 1 else 0} Gs:${if (isGooglePlayServicesAvailable()) 1 else 0} Ga:${if (!isNotAccounts()) 1 else 0}"
    //endregion
}
