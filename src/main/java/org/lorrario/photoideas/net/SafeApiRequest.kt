/*
 * Turns a suspend Retrofit call into either its body or an ApiException. On a non-2xx status, the
 * message field of the error body, if present, is followed by the HTTP code.
 */
package org.lorrario.photoideas.net

import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

object SafeApiRequest {
    suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>): T {
        val response = call.invoke()
        val msgApiError = StringBuilder()
        if (response.isSuccessful) {
            return response.body()!!
        } else {
            response.errorBody()?.string()?.let {
                try {
                    val jsonObj = JSONObject(it)
                    val msg = jsonObj.getString("message")
                    msgApiError.append(msg)
                } catch (e: JSONException) {
                    msgApiError.append("\n")
                }
            }
            msgApiError.append("\nError code " + response.code())
            throw ApiException(msgApiError.toString())
        }
    }
}
