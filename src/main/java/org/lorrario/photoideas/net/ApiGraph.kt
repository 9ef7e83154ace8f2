/*
 * Retrofit GET that fetches a Profile by numeric id, with the id filling the path and access_token
 * and fields sent as query values.
 */
package org.lorrario.photoideas.net

import org.lorrario.photoideas.net.response.Profile
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiGraph {
    @GET("{id}")
    suspend fun getProfile(
        @Path("id") id: Long,
        @Query("access_token") access_token: String,
        @Query("fields") fields: String
    ): Response<Profile>
}
