/*
 * Single Retrofit GET to latest, sending base and symbols as query parameters and mapping the
 * reply to Currency.
 */
package org.lorrario.photoideas.net

import org.lorrario.photoideas.net.response.Currency
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiCurrency {

    @GET("latest")
    suspend fun convert(
        @Query("base") base: String,
        @Query("symbols") symbols: String
    ): Response<Currency>
}
