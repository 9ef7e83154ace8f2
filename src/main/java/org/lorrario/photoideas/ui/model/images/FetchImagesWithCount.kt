/*
 * Fetches one page of images with their total count through the use case's api, sending a JSON
 * content type plus the auth token, uuid and language from its settings.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.request.ImageFilterRequest
import org.lorrario.photoideas.net.response.ImageWithCount
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.getAuthToken
import org.lorrario.photoideas.util.getUuid

internal suspend fun ImagesFilterUseCase.fetchImagesWithCount(request: ImageFilterRequest, offset: Int): BaseApiUseCase.Result<ImageWithCount> {
    // Page size is fixed at LIMIT_PAGE; offset sets where the page starts.
    val response = api.getImagesWithCount("application/json",
        setting.getAuthToken(),
        setting.getUuid(),
        lang,
        request,
        BaseApiUseCase.LIMIT_PAGE,
        offset)
    // Both branches keep the HTTP code; success yields null data when the body is null, and
    // failures take their error from getError.
    return if (response.isSuccessful) {
        BaseApiUseCase.Result<ImageWithCount>(data = response.body()?.data,
            code = response.code())
    } else {
        BaseApiUseCase.Result(error = getError(response),
            code = response.code())
    }
}
