/*
 * Copies the fields of a Play Billing Purchase into private properties. The secondary constructor
 * maps them in declaration order and keeps only the first product id, so it throws if the purchase
 * lists no products.
 */
package org.lorrario.photoideas.net.request

import com.android.billingclient.api.Purchase

class OrderNow(
    private val orderId: String?,
    private val packageName: String,
    private val productId: String,
    private val purchaseTime: Long?,
    private val purchaseState: Int?,
    private val purchaseToken: String?,
    private val autoRenewing: Boolean?,
    private val acknowledged: Boolean?
) {
    constructor(it: Purchase) : this(
        it.orderId,
        it.packageName,
        it.products.first(),
        it.purchaseTime,
        it.purchaseState,
        it.purchaseToken,
        it.isAutoRenewing,
        it.isAcknowledged
    )
}
