/*
 * Reducer that clears the error and keeps every other field.
 */
package org.lorrario.photoideas.ui.model.images

internal object LoadDataClearState : (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(state: ImagesFilterViewState) = state.copy(error = null)
}
