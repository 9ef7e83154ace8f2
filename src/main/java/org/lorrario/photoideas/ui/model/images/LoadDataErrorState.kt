/*
 * Ends loading; the exception is shown only when isFirst is true, otherwise the error is cleared.
 */
package org.lorrario.photoideas.ui.model.images

internal class LoadDataErrorState(private val isFirst: Boolean, private val e: Exception) : (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(state: ImagesFilterViewState) = state.copy(loading = false,
        error = if (isFirst) e else null)
}
