/*
 * Requires status and productId, while pay is optional and os defaults to android.
 */
package org.lorrario.photoideas.net.request

class PayRequest (
    val os: String? = "android",
    val status: Boolean,
    val productId: String,
    val pay: Pay?
)
