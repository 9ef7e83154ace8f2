package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.util.removeSameToMutableList

internal class LoadDataFilterState(private val mode: Int, private val filters: List<Filter>, private val selected: Filter?) : (ImagesFilterViewState) -> ImagesFilterViewState {
    /**
     * Only mode ONLY_FILTER sets loading false; filters pass through removeSameToMutableList
     * before being stored.
     */
    override fun invoke(state: ImagesFilterViewState) = state.copy(loading = mode != ImagesFilterUseCase.ONLY_FILTER, filters = filters.removeSameToMutableList(),
        filter = selected, error = null)
}
