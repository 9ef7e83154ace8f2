package org.lorrario.photoideas.net.request

import com.squareup.moshi.Moshi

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
     * Returns the JSON form and builds a new Moshi instance on every call.
     */
    override fun toString(): String = Moshi.Builder().build().adapter(SubsSetting::class.java).toJson(this)
}
