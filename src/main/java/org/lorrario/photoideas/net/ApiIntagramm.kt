/*
 * Posts a multipart form to oauth/access_token with app id, app secret, grant type, redirect URI
 * and code, each as a RequestBody part, and maps the reply to Token.
 */
package org.lorrario.photoideas.net

import okhttp3.RequestBody
import org.lorrario.photoideas.net.response.Token
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ApiIntagramm {
    @Multipart
    @POST("oauth/access_token")
    suspend fun getTokenInsta(
        @Part("app_id") appId: RequestBody,
        @Part("app_secret") appSecret: RequestBody,
        @Part("grant_type") grantType: RequestBody,
        @Part("redirect_uri") redirectUri: RequestBody,
        @Part("code") code: RequestBody
    ): Response<Token>
}
