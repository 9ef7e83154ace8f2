package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Filter

internal class SetModelUpdate(
    private val model: Category?,
    private val filter: Filter?
) : (ImagesFilterViewState) -> ImagesFilterViewState {
    /**
     * Replaces category and filter even with null, starts loading and clears the error;
     * other fields keep their values.
     */
    override fun invoke(state: ImagesFilterViewState): ImagesFilterViewState {
        return state.copy(
            category = model,
            filter = filter,
            loading = true,
            error = null
        )
    }
}
