/*
 * Holds purchase fields that are all nullable, and purchaseState is a String here, unlike
 * OrderNow's Int.
 */
package org.lorrario.photoideas.net.request

class Pay (
    val orderId: String?,
    val packageName: String?,
    val productId: String?,
    val purchaseTime: Long?,
    val purchaseState: String?,
    val purchaseToken: String?,
    val signature: String?
)
