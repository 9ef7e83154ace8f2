/*
 * Wraps a rate-mode change in an Action and sends it through the producer channel.
 */
package org.lorrario.photoideas.ui.model.images

import kotlinx.coroutines.channels.ProducerScope

import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.categories.RateMode

internal suspend fun ProducerScope<Action<ImagesFilterViewState>>.changeRateModeProducer(
    useCase: ImagesFilterUseCase,
    rateMode: RateMode?,
    state: ImagesFilterViewState
) {
    // Equal modes, including both null, send nothing.
    if (rateMode == state.rateMode) return
    send(Action(ChangeRateModeReducer(rateMode, state)))
}
