package org.lorrario.photoideas.ui.model.images

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the resume point and the last result between entries into getDataSuspendImpl.
 */
private class ImageDataContinuation (
    private val iuc: ImageUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Result<Any?>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored here so the re-entered call can read it through this continuation.
        this.result = result
        // sign bit marks this call as a resumption
        label = label or Int.MIN_VALUE
        return ImageUseCase.getDataSuspendImpl(iuc, 0, null, null, this)
    }
}
