/*
 * Declares the backend endpoints as Retrofit suspend functions, with paths relative to the base
 * URL of whatever Retrofit instance builds this interface. Every call takes Content-Type,
 * device-id and lang headers from the caller. All calls except the registration and auth ones also
 * take an Authorization key. Each returns a raw Response wrapping BaseResponse or IdeasResponse,
 * which callers can hand to SafeApiRequest.apiRequest to get either the body or an ApiException.
 * List endpoints page through limit and offset query parameters.
 */
package org.lorrario.photoideas.net

import org.lorrario.photoideas.net.request.BookmarkRequest
import org.lorrario.photoideas.net.request.CategoriesRequest
import org.lorrario.photoideas.net.request.FeedbackRequest
import org.lorrario.photoideas.net.request.ImageFilterRequest
import org.lorrario.photoideas.net.request.PayRequest
import org.lorrario.photoideas.net.request.PaysRequest
import org.lorrario.photoideas.net.request.RegRequest
import org.lorrario.photoideas.net.request.SocialRequest
import org.lorrario.photoideas.net.response.AppSettings
import org.lorrario.photoideas.net.response.BaseResponse
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Feedback
import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.net.response.Home
import org.lorrario.photoideas.net.response.IdeasResponse
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.net.response.ImageWithCount
import org.lorrario.photoideas.net.response.User
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface Api {

    /**
     * Posts a RegRequest without an Authorization header and, unlike regEmail and authEmail,
     * expects a User in the BaseResponse payload.
     */
    @POST("reg/code/")
    suspend fun checkCode(
        @Header("Content-Type") type: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Body request: RegRequest
    ): Response<BaseResponse<User>>

    /**
     * The payload is typed as Any, so no model is bound to it.
     */
    @POST("reg/email/")
    suspend fun regEmail(
        @Header("Content-Type") type: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Body request: RegRequest
    ): Response<BaseResponse<Any>>

    /**
     * Same headers and RegRequest body as regEmail, sent to a different path, with an untyped
     * payload.
     */
    @POST("auth/email/")
    suspend fun authEmail(
        @Header("Content-Type") type: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Body request: RegRequest
    ): Response<BaseResponse<Any>>

    /**
     * Takes a SocialRequest instead of a RegRequest and, like checkCode, returns a User.
     */
    @POST("auth/socials/")
    suspend fun authSocial(
        @Header("Content-Type") type: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Body request: SocialRequest
    ): Response<BaseResponse<User>>

    /**
     * First endpoint needing authKey, which Retrofit sends exactly as given, so any scheme prefix
     * must already be inside the string.
     */
    @POST("payment/")
    suspend fun payment(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Body request: PayRequest
    ): Response<BaseResponse<Any>>

    /**
     * Under the v2 path, this takes a PaysRequest rather than the single PayRequest used by
     * payment.
     */
    @POST("v2/payment/")
    suspend fun payments(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Body request: PaysRequest
    ): Response<BaseResponse<Any>>

    /**
     * Retrofit leaves out null query values, so a null id sends no category_id; id 5 with limit 20
     * and offset 40 gives images/?category_id=5&limit=20&offset=40.
     */
    @GET("images/")
    suspend fun getImages(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Query("category_id") id: Int?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<BaseResponse<List<Image>>>

    /**
     * Overload of the GET above, chosen by the ImageFilterRequest parameter: the filter travels in
     * the request body while paging stays in the query string.
     */
    @POST("images/related/")
    suspend fun getImages(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Body request: ImageFilterRequest,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<BaseResponse<List<Image>>>

    /**
     * Same body and paging as the POST getImages, but on the v2 path, and the payload is an
     * ImageWithCount rather than a bare list.
     */
    @POST("v2/images/related/")
    suspend fun getImagesWithCount(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Body request: ImageFilterRequest,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<BaseResponse<ImageWithCount>>

    /**
     * Wrapped in IdeasResponse instead of BaseResponse, so callers unwrap a different envelope
     * than for getImages.
     */
    @GET("v2/images/my/")
    suspend fun getMyImages(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Query("category_id") id: Int?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<IdeasResponse<List<Image>>>

    /**
     * search defaults to null, which Retrofit omits from the URL, so callers that skip it send
     * only limit and offset.
     */
    @GET("categories/")
    suspend fun getCategories(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Query("search") categ: String? = null,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<BaseResponse<List<Category>>>

    /**
     * Mirrors getCategories, including the optional search, but returns the IdeasResponse envelope
     * like getMyImages.
     */
    @GET("categories/my/")
    suspend fun getMyCategories(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Query("search") categ: String? = null,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<IdeasResponse<List<Category>>>

    /**
     * Takes the same ImageFilterRequest body as the related-image calls but returns Filter items.
     */
    @POST("categories/related/")
    suspend fun getFilters(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Body request: ImageFilterRequest,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<BaseResponse<List<Filter>>>

    /**
     * No category or search input; only the paging values go in the query.
     */
    @GET("categories/top/")
    suspend fun getTopCategories(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<BaseResponse<List<Category>>>

    /**
     * Same shape as getTopCategories, sent to a different path.
     */
    @GET("categories/popular/")
    suspend fun getPopulars(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<BaseResponse<List<Category>>>

    /**
     * Carries no limit or offset, so the whole Feedback list arrives in one response.
     */
    @GET("feedback/types/")
    suspend fun getFeedbacks(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String
    ): Response<BaseResponse<List<Feedback>>>

    /**
     * Takes no query or body and returns a single Home object.
     */
    @GET("home/")
    suspend fun getHome(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String
    ): Response<BaseResponse<Home>>

    /**
     * The os value is non-null, so the query always carries it.
     */
    @GET("options/")
    suspend fun getOptions(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Query("os") os: String
    ): Response<BaseResponse<AppSettings>>

    /**
     * Posts a BookmarkRequest; the Any payload means the response body is not mapped to a model.
     */
    @POST("bookmark/")
    suspend fun bookmark(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Body request: BookmarkRequest
    ): Response<BaseResponse<Any>>

    /**
     * A POST rather than a GET so it can carry a CategoriesRequest body alongside the path id and
     * paging query; id 7 with limit 10 and offset 0 targets image/7/?limit=10&offset=0.
     */
    @POST("image/{id}/")
    suspend fun getImage(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Path("id") id: Int?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Body request: CategoriesRequest
    ): Response<BaseResponse<ImageFull>>

    /**
     * Submits a FeedbackRequest; as with bookmark, the payload stays untyped.
     */
    @POST("feedback/submit/")
    suspend fun sendFeedback(
        @Header("Content-Type") type: String,
        @Header("Authorization") authKey: String,
        @Header("device-id") device_id: String?,
        @Header("lang") apiLang: String,
        @Body request: FeedbackRequest
    ): Response<BaseResponse<Any>>
}
