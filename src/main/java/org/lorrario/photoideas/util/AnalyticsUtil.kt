/*
 * Turns app actions such as permission refusals, errors, filter picks, bookmarks, screen openings,
 * paywall views, subscription attempts and rating answers into analytics events. Each public
 * sender builds a Bundle, through getBundle or bundleOf, and passes it to the private sendEvent,
 * which logs it to Firebase Analytics on a background coroutine. The two subscription senders
 * first write price and sku from SkuDetails into the caller's own bundle, changing it in place.
 * They then log to Firebase under a name built from its "source" key, and hand the details to
 * sendFacebookEvent, which builds a separate bundle with a JSON PayBundle for the Facebook logger.
 */
package org.lorrario.photoideas.util

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import org.lorrario.photoideas.net.ApiRest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AnalyticsUtil {
    enum class ErrorType() {
        NO_GP_ACCOUNTS, NO_SUBS_DETAIL;
    }

    const val GET_ACCOUNTS = "Account"
    const val WRITE_ON_STORAGE = "Storage"
    const val CAMERA_AND_WRITE_ON_STORAGE = "Camera & Storage"

    fun sendDoNotGetPermission(
            activity: Activity, screen: String?, origin: String?,
            name: String? = null
    ) {
        // The name ends up under the "item_name" key, because it is passed as model.
        sendEvent(activity, "Not_Permission", screen, origin, model = name)
    }

    fun sendOopsEvent(
            activity: Activity, screen: String?, origin: String?,
            id: Int? = null, name: String? = null, value: Boolean? = null
    ) {
        // The Boolean travels through the bookmark parameter, so it is stored as a string under
        // "value", e.g. true becomes "true".
        sendEvent(activity, "Oops_error", screen, origin, id, model = name, bookmark = value)
    }

    fun sendExtraFilter(
            activity: Activity, screen: String?, origin: String?,
            id: Int? = null, name: String? = null, filters: List<Int>, last: Int
    ) {
        // The list is copied into an ArrayList because sendEvent takes that type; getBundle joins
        // it with ", ", so [3, 7] becomes "3, 7" under "item_list", and last goes to
        // "item_variant".
        sendEvent(activity, "Selected_filter", screen, origin, id = id, idsCategories = ArrayList(filters),
            model = name, idExtra = last)
    }


    fun sendAddBookmarkEvent(
            activity: Activity, screen: String?, origin: String?, id: Int? = null,
            bookmark: Boolean? = null
    ) {
        sendEvent(activity, "Add_bookmark", screen, origin, id = id, bookmark = bookmark)
    }

    fun sendOtherEvent(
            activity: Activity, screen: String?, origin: String?, type: String,
            id: Int? = null, value: Boolean? = null
    ) {
        // The caller's type string is used unchanged as the Firebase event name.
        sendEvent(activity, type, screen, origin, id = id, bookmark = value)
    }


    fun sendOpenScreenEvent(
            activity: Activity, screen: String?, origin: String?, id: Int? = null,
            model: String? = null, idsCategories: ArrayList<Int>? = null
    ) {
        // The event name comes from the screen, e.g. "Gallery" gives "Open_Gallery"; a null screen
        // gives "Open_null".
        sendEvent(
                activity, "Open_$screen", screen, origin, id = id, model = model,
                idsCategories = idsCategories
        )
    }

    fun sendPayWallEvent(
            activity: Activity, type: String, screen: String?, origin: String? = "Not origin",
            value: Int? = null,
            id: Int? = null, model: String? = null, isNet: Boolean
    ) {
        // For example, type "Show" and screen "Main" give "Show_On_Main"; value is stored as
        // "item_variant" and isNet as the string "value".
        sendEvent(
                activity, "${type}_On_$screen", screen, origin, id = id, model = model,
                idExtra = value, bookmark = isNet
        )
    }


    fun sendBillingSubscribeEvent(activity: Activity, errorType: String) {
        // This bundle holds only "type" and no "source", so setCurrentScreen receives a null
        // screen name.
        sendEvent(
                activity, "Billing_subscribe_error", bundleOf(
                "type" to errorType
        )
        )
    }

    fun sendTryBuySubscribeEvent(activity: Activity, bundle: Bundle, detail: SkuDetails? = null) {
        // Writes into the caller's bundle, so the added keys are also visible to the caller
        // afterwards; nothing is added when detail is null.
        detail?.let {
            bundle.putString("fb_currency", it.price)
            bundle.putString("fb_content_id", it.sku)
        }
        // The event name takes the bundle's "source" value, e.g. "Paywall" gives
        // "Click_On_Buy_Subscribe_On_Paywall", and "..._On_null" when the key is missing.
        sendEvent(
                activity, "Click_On_Buy_Subscribe_On_${bundle.getString("source")}", bundle
        )
        // isPay false makes the Facebook side log an add-to-cart event.
        sendFacebookEvent(activity, false, bundle, detail)
    }

    fun sendBuySubscribeEvent(
            activity: Activity, bundle: Bundle, detail: SkuDetails? = null,
            purchase: Purchase? = null, isTrial: Boolean = false
    ) {
        detail?.let {
            bundle.putString("fb_currency", it.price)
            bundle.putString("fb_content_id", it.sku)
        }

        sendEvent(
                activity, "Buy_Subscribe_On_${bundle.getString("source")}", bundle
        )

        // isPay true, so isTrial decides between the StartTrial and Subscribe events.
        sendFacebookEvent(activity, true, bundle, detail, purchase, isTrial)
    }

    private fun sendFacebookEvent(
            activity: Activity, isPay: Boolean = false, bundle: Bundle,
            detail: SkuDetails?, purchase: Purchase? = null, isTrial: Boolean = false
    ) {
        // Without SkuDetails nothing is sent to Facebook at all.
        detail?.let { det ->
            val realPrice = det.getRealCost()
            // The display price string goes into the PayBundle as price, while realPrice is the
            // number passed to logEvent and stored as item_price.
            val price = det.price
            val currency = det.priceCurrencyCode

            val facebookBundle = Bundle()
            facebookBundle.putString("fb_content_id", det.sku)
            purchase?.let {
                facebookBundle.putString("fb_order_id", it.orderId)
            }
            facebookBundle.putString("fb_content_type", "Subscribe")
            facebookBundle.putString("fb_currency", currency)

            // item_id, item_name and origin are read from the keys that getBundle writes, so they
            // are null if the caller's bundle was built another way.
            facebookBundle.putString(
                "fb_content",
                PayBundle(
                    bundle.getString("item_id"),
                    bundle.getString("item_name"),
                    bundle.getString("origin"),
                    price,
                    purchase?.orderId,
                    item_price = realPrice, currency = currency
                ).toString()
            )


            // Runs on the IO dispatcher in GlobalScope, so it is not tied to the activity's
            // lifecycle and holds the activity until logging finishes.
            GlobalScope.launch(Dispatchers.IO) {
                val logger = AppEventsLogger.newLogger(activity)
                if (!isPay)
                    logger.logEvent("fb_mobile_add_to_cart", realPrice, facebookBundle)
                else if (isPay && isTrial)
                    logger.logEvent("StartTrial", realPrice, facebookBundle)
                else if (isPay && !isTrial)
                    logger.logEvent("Subscribe", realPrice, facebookBundle)
            }
        }
    }

    fun sendShowRatingsEvent(activity: Activity, source: String) {
        // Both screen and origin are null here; the source argument then replaces the null
        // "source" entry.
        sendEvent(activity, "Show_ratings", getBundle(null, null, source = source))
    }

    fun sendClicksRatingsEvent(activity: Activity, question: String, answer: String) {
        sendEvent(
                activity, "Show_ratings_choice",
                bundleOf("question" to question, "answer" to answer)
        )
    }

    fun sendShowRatingsDialogEvent(activity: Activity, source: String) {
        sendEvent(activity, "Show_ratings_dialog", bundleOf("source" to source))
    }

    fun sendShowRatingsDialogChoiceEvent(activity: Activity, stars: Int) {
        // The stars are stored as an Int, whereas getBundle stores its values as strings.
        sendEvent(activity, "Show_ratings_dialog_choice", bundleOf("value" to stars))
    }

    private fun sendEvent(
            activity: Activity,
            type: String,
            screen: String?,
            origin: String?,
            id: Int? = null,
            model: String? = null,
            idExtra: Int? = null,
            bookmark: Boolean? = null,
            idsCategories: ArrayList<Int>? = null
    ) {
        // Arguments are passed positionally in getBundle's own order, where bookmark comes before
        // idExtra.
        sendEvent(
                activity, type, getBundle(
                screen,
                origin,
                id,
                model,
                bookmark,
                idExtra,
                idsCategories
        )
        )
    }

    /**
     * Every Firebase event in this object passes through here.
     */
    private fun sendEvent(activity: Activity, type: String, bundle: Bundle) {
        GlobalScope.launch(Dispatchers.IO) {
            FirebaseAnalytics.getInstance(activity).let {
                // Sets the current screen from the bundle's "source" before logging, so the event
                // is attributed to that screen.
                it.setCurrentScreen(activity, bundle.getString("source"), null)
                it.logEvent(type, bundle)
            }
        }
    }

    /**
     * Получить bundle событие
     */
    fun getBundle(
            screen: String?,
            origin: String?,
            id: Int? = null,
            model: String? = null,
            bookmark: Boolean? = null,
            idExtra: Int? = null,
            idsCategories: ArrayList<Int>? = null,
            sku: String? = null,
            source: String? = null
    ): Bundle {
        // "source" and "origin" are always present, even as null; the remaining keys are added
        // only when their argument is non-null.
        return bundleOf(
                "source" to screen,
                "origin" to origin
        ).apply {
            idsCategories?.let { putString("item_list", it.joinToString()) }
            id?.let { putString("item_id", it.toString()) }
            idExtra?.let { putString("item_variant", it.toString()) }
            bookmark?.let { putString("value", it.toString()) }
            sku?.let { putString("fb_content_id", sku) }
            model?.let { putString("item_name", it) }
            // Applied last, so a non-null source replaces the screen value under "source".
            source?.let { putString("source", it) }
        }
    }


    /**
     * Holds the purchase data that sendFacebookEvent serializes into the "fb_content" string;
     * quantity defaults to 1.
     */
    class PayBundle(
            private val item_id: String?,
            private val item_name: String?,
            private val origin: String?,
            private val price: String?,
            private val id: String?,
            private val quantity: Int = 1,
            private val item_price: Double?,
            private val currency: String
    ) {

        /**
         * Written with the shared Moshi. Property names such as item_id and quantity
         * become the JSON keys.
         */
        override fun toString(): String {
            // The adapter is looked up again on every call.
            val jsonAdapter = ApiRest.moshi.adapter(PayBundle::class.java)
            return jsonAdapter.toJson(this)
        }
    }
}
