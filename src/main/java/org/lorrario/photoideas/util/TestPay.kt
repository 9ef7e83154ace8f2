/*
 * Holds a fixed list of six SubsSetting entries for testing; each entry's per-period price string
 * comes from getPricePeriod when the object is first accessed.
 */
package org.lorrario.photoideas.util

import org.lorrario.photoideas.net.request.SubsSetting

//For testing

object TestPay {

    /**
     * Yearly entries divide their price by 12 and monthly ones by 1, so a month entry's per-period
     * string is its full price.
     */
    val pays = listOf(SubsSetting(
        "special_year",
        0,
        365,
        "$8.95",
        8950000,
        getPricePeriod(8.95, 12),
        name = "1 special year"
    ), SubsSetting(
        "standart_year",
        0,
        365,
        "$11.95",
        11950000,
        getPricePeriod(11.95, 12),
        name = "1 standard year"
    ), SubsSetting(
        "trial_year",
        7,
        365,
        "$17.95",
        17950000,
        getPricePeriod(17.95, 12),
        name = "1 year with trial"
    ), SubsSetting(
        "month_subscription",
        0,
        30,
        "$4,95",
        priceMicros = 4950000,
        getPricePeriod(4.95, 1),
        name = "1 standard month"
    ), SubsSetting(
        "access_to_categories",
        0,
        30,
        "$4,95",
        priceMicros = 4950000,
        getPricePeriod(4.95, 1),
        name = "1 standard month"
    ), SubsSetting(
        "access_to_categories_promo",
        7,
        30,
        "$4,95",
        priceMicros = 4950000,
        getPricePeriod(4.95, 1),
        name = "1 month with trial"
    ))

    /**
     * Splits a total into equal parts and formats one part with formatPrice, using USD unless told
     * otherwise.
     */
    private fun getPricePeriod(
        value: Double,
        part: Int,
        currency: String = "USD"
    ): String {
        // For example, 8.95 / 12 gives about 0.7458 before formatting.
        return (value / part).formatPrice(currency)
    }
}
