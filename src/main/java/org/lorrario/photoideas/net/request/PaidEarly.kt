/*
 * Holds a purchase's sku, signature, token and time, with developerPayload defaulting to null.
 */
package org.lorrario.photoideas.net.request

class PaidEarly(
    private val sku: String?,
    private val signature: String?,
    private val purchaseToken: String?,
    private val purchaseTime: Long?,
    private val developerPayload: String? = null
)
