/*
 * Sends a bookmark request in a coroutine and wraps the HTTP outcome in a Result. On success the
 * data echoes mode; otherwise the data is empty and the error comes from iuc.getError. Both paths
 * keep the status code, which reducers such as BookmarkDoneState read.
 */
package org.lorrario.photoideas.ui.model.images

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

import org.lorrario.photoideas.net.request.BookmarkRequest
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.getAuthToken
import org.lorrario.photoideas.util.getUuid

internal class BookmarkRequestLambda(
    val iuc: ImageUseCase,
    val id: Int?,
    val mode: Boolean,
    val categoryIds: ArrayList<Int>?
) : (CoroutineScope) -> Deferred<BaseApiUseCase.Result<Boolean>> {
    /**
     * async starts the work in the caller's scope, so the Result is only available after the
     * Deferred is awaited.
     */
    override fun invoke(scope : CoroutineScope): Deferred<BaseApiUseCase.Result<Boolean>> = scope.async {
        val photoApi =
            iuc.api
        val token = getAuthToken(iuc.setting)
        val uuid = getUuid(iuc.setting)
        val lang = iuc.lang
        val body = BookmarkRequest(id, mode, categoryIds)
        val response = photoApi.bookmark("application/json", token, uuid, lang, body)
        if (response.isSuccessful) {
            BaseApiUseCase.Result(mode, code = response.code())
        } else {
            BaseApiUseCase.Result(error = iuc.getError(response), code = response.code())
        }
    }
}
