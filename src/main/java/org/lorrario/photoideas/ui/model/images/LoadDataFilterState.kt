package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.util.removeSameToMutableList

internal class LoadDataFilterState(private val mode: Int, private val filters: List<Filter>, private val selected: Filter) : (ImagesFilterViewState) -> ImagesFilterViewState {
    /**
     * Only mode 2 leaves isEmpty false; filters pass through removeSameToMutableList before being
     * stored.
     */
    override fun invoke(state: ImagesFilterViewState) = state.copy(isEmpty = mode != 2, filters = filters.removeSameToMutableList(),
        filterSelected = selected, error = null)
}
