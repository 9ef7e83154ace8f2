/*
 * Fetches one image's details as a suspend call. It builds the request from the stored token, uuid
 * and language, then returns the body's data and status code, or the parsed error.
 */
package org.lorrario.photoideas.ui.model.images

import java.util.ArrayList

import org.lorrario.photoideas.net.request.CategoriesRequest
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.getAuthToken
import org.lorrario.photoideas.util.getUuid

class ImageDataFetcher(
    private val iuc: ImageUseCase,
    private val id: Int?,
    private val offset: Int,
    private val categoryIds: ArrayList<Int>?
) {
    suspend operator fun invoke() : BaseApiUseCase.Result<ImageFull> {
        val photoApi =
            iuc.api
        val token = getAuthToken(iuc.setting)
        val uuid = getUuid(iuc.setting)
        val lang = iuc.lang
        val body = CategoriesRequest(categoryIds)
        // Each page holds LIMIT_PAGE items, and offset sets where it starts.
        val response = photoApi.getImage("application/json", token, uuid, lang, id, BaseApiUseCase.LIMIT_PAGE, offset, body)
        return if (response.isSuccessful) {
            // A successful response with no body gives null data, which ClearDataLoadedState turns
            // into an empty list.
            BaseApiUseCase.Result((response.body())?.data, code = response.code())
        } else {
            BaseApiUseCase.Result(error = iuc.getError(response), code = response.code())
        }
    }
}
