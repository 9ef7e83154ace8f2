/*
 * Clears only the error; all other state fields are copied unchanged.
 */
package org.lorrario.photoideas.ui.model.images

private object ClearDataResetReducer : (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(current: ImagesFilterViewState) = current.copy(
        error = null
    )
}
