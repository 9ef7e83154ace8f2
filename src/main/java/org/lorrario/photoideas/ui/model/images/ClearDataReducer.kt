/*
 * Restarts loading with refresh off; a network reload empties data and error, otherwise both come
 * from the given state, with an empty list and null error when it is null.
 */
package org.lorrario.photoideas.ui.model.images

private class ClearDataReducer(val isNet: Boolean, val state: ImagesFilterViewState?) :
    (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(current: ImagesFilterViewState): ImagesFilterViewState {
        return current.copy(
            data = if (isNet) ArrayList() else state?.data ?: ArrayList(),
            error = if (!isNet) state?.error else null,
            loading = true,
            refresh = false
        )
    }
}
