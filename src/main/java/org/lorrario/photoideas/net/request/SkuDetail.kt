/*
 * Copies a Play Billing SkuDetails into private properties through the secondary constructor,
 * which maps sku to productId. priceAmountMicros counts millionths of the currency unit, so
 * 1990000 means 1.99.
 */
package org.lorrario.photoideas.net.request

import com.android.billingclient.api.SkuDetails

class SkuDetail(
    private val productId: String,
    private val type: String,
    private val price: String,
    private val priceAmountMicros: Long,
    private val priceCurrencyCode: String,
    private val subScriptionPeriod: String,
    private val freeTrialPeriod: String,
    private val title: String,
    private val description: String
) {
    constructor(it: SkuDetails) : this(
        it.sku,
        it.type,
        it.price,
        it.priceAmountMicros,
        it.priceCurrencyCode,
        it.subscriptionPeriod,
        it.freeTrialPeriod,
        it.title,
        it.description
    )
}
