/*
 * Clears the error and leaves every other field of the state unchanged.
 */
package org.lorrario.photoideas.ui.model.images

private object ClearDataPlainResetReducer : (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(current: ImagesFilterViewState) = current.copy(
        error = null
    )
}
