/*
 * Suspending shortcut calling the activity's convertCurrency with the code CZK.
 */
package org.lorrario.photoideas.activity

suspend fun BasePayActivity.getCurrencyCzk() = convertCurrency(
        "CZK"
)
