/*
 * Extension that passes a billing Purchase to the activity's checkRequest, suspending.
 */
package org.lorrario.photoideas.activity

import com.android.billingclient.api.Purchase

suspend fun BasePayActivity.checkPaysRequest(details: Purchase) {
    checkRequest(details)
}
