package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.util.removeSameToMutableList

private class ClearDataFiltersLoadedReducer(val filters: List<Filter>) :
    (ImagesFilterViewState) -> ImagesFilterViewState {
    /**
     * Keeps loading true and clears the error; filters are stored from removeSameToMutableList,
     * not as passed.
     */
    override fun invoke(current: ImagesFilterViewState) = current.copy(
        loading = true,
        error = null,
        filters = filters.removeSameToMutableList()
    )
}
