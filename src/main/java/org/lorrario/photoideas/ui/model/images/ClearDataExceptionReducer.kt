/*
 * Ends loading and records the caught exception as the state's error, leaving other fields
 * unchanged.
 */
package org.lorrario.photoideas.ui.model.images

private class ClearDataExceptionReducer(val e: Exception) : (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(current: ImagesFilterViewState) = current.copy(
        loading = false,
        error = e
    )
}
