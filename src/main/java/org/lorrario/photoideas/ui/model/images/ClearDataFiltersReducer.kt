package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Filter

private class ClearDataFiltersReducer(
    val cacheFilters: List<Filter>?,
    val reqSelected: ArrayList<Int>
) : (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(current: ImagesFilterViewState): ImagesFilterViewState {
        // A null cacheFilters empties filters; selected holds the same reqSelected list
        // instance.
        return current.copy(
            filters = cacheFilters?.toMutableList() ?: ArrayList(),
            loading = true,
            selected = reqSelected
        )
    }
}
