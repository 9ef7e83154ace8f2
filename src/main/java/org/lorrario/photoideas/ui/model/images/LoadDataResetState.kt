/*
 * Reducer that drops the error and leaves other fields unchanged.
 */
package org.lorrario.photoideas.ui.model.images

internal object LoadDataResetState : (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(state: ImagesFilterViewState) = state.copy(error = null)
}
