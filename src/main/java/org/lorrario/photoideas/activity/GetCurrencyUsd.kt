/*
 * Suspending shortcut calling the activity's convertCurrency with the code USD.
 */
package org.lorrario.photoideas.activity

suspend fun BasePayActivity.getCurrencyUsd() = convertCurrency(
        "USD"
)
