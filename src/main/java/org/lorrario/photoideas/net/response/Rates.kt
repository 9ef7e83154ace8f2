/*
 * Moshi maps the RUB, CZK and USD keys to these rates, and each defaults to 1.
 */
package org.lorrario.photoideas.net.response

import com.squareup.moshi.Json

class Rates(
        @Json(name = "RUB")
        val rub: Float = 1F,
        @Json(name = "CZK")
        val czk: Float = 1F,
        @Json(name = "USD")
        var usd: Float = 1F)
