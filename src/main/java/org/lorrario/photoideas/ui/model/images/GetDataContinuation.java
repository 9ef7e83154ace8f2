package org.lorrario.photoideas.ui.model.images;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Per-call state of ImagesFilterUseCase.getData across suspensions.
 */
final class GetDataContinuation extends ContinuationImpl {
    int label;
    Object result;
    final ImagesFilterUseCase useCase;

    GetDataContinuation(ImagesFilterUseCase useCase, Continuation<Object> cont) {
        super(cont);
        this.useCase = useCase;
    }

    // Resumes the getData state machine; the sign bit marks the call as a resumption.
    @Override
    public final Object invokeSuspend(Object result) {
        // Stored first so getData$suspendImpl sees the resumed value when it runs again.
        this.result = result;
        label |= Integer.MIN_VALUE;
        return ImagesFilterUseCase.getData$suspendImpl(useCase, 0, null, this);
    }
}
