/*
 * Fetches one page of filters for the given ids from the API, sending the stored auth token and
 * user id, and wraps the list or error with the HTTP status in a Result.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.request.ImageFilterRequest
import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.getAuthToken
import org.lorrario.photoideas.util.getUuid

internal suspend fun ImagesFilterUseCase.fetchFilters(offset: Int, ids: ArrayList<Int>): BaseApiUseCase.Result<List<Filter>> {
    // Filters are only requested at page boundaries (page size 20)
    if (offset % BaseApiUseCase.LIMIT_PAGE != 0) return BaseApiUseCase.Result(arrayListOf(), code = BaseApiUseCase.OK)
    val token = setting.getAuthToken()
    val userPid = setting.getUuid()
    // The page size doubles as the request limit, and offset is sent unchanged.
    return api.getFilters("application/json", token, userPid, lang, ImageFilterRequest(ids), BaseApiUseCase.LIMIT_PAGE, offset).let { response ->
        if (response.isSuccessful) {
            val body = response.body()
            // A successful response with no body or no data yields an empty list, not an error.
            BaseApiUseCase.Result(body?.data ?: arrayListOf(), code = response.code())
        } else {
            BaseApiUseCase.Result(error = getError(response), code = response.code())
        }
    }
}
