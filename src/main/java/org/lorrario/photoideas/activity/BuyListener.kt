/*
 * Callback contract for receiving a payment's details packed in a Bundle.
 */
package org.lorrario.photoideas.activity

import android.os.Bundle

interface BuyListener {
    fun onPay(bundle: Bundle)
}
