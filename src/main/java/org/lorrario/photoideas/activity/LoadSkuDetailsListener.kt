/*
 * Bridges the billing library's SKU-details callback into a coroutine by resuming a continuation
 * supplied by the caller with the resulting list.
 */
package org.lorrario.photoideas.activity

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoadSkuDetailsListener(
        private val continuation: Continuation<List<SkuDetails>>
) : SkuDetailsResponseListener {

    override fun onSkuDetailsResponse(
            result: BillingResult,
            skuDetails: MutableList<SkuDetails>?
    ) {
        // A non-OK response and a null list both resume with an empty list, so callers cannot tell
        // a failure from having no SKUs.
        if (result.responseCode == BillingResponseCode.OK) {
            continuation.resume(skuDetails ?: mutableListOf())
        } else continuation.resume(mutableListOf())
    }
}
