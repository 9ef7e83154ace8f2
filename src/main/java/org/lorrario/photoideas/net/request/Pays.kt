/*
 * Groups SkuDetail records, an optional OrderNow and PaidEarly records, and both lists default to
 * empty.
 */
package org.lorrario.photoideas.net.request

class Pays(
    val skuDetails: List<SkuDetail> = listOf(),
    val paidNow: OrderNow? = null,
    val paidEarly: List<PaidEarly> = listOf()
)
