package org.lorrario.photoideas.net.request

import org.lorrario.photoideas.net.ApiRest

class SubsSetting(
    val id: String,
    val trialPeriod: Int = 0,//days
    val subsPeriod: Int = 365,//days
    val price: String?,
    val priceMicros: Long?,
    val pricePeriod: String?,
    val currency: String? = "USD",
    val name: String?,
    val description: String? = "Unlock all photo ideas"
){
    /**
     * Returns the JSON form, written with the shared Moshi.
     */
    override fun toString(): String = ApiRest.moshi.adapter(SubsSetting::class.java).toJson(this)
}
