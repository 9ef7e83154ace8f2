package org.lorrario.photoideas.ui.model.images

import java.util.ArrayList

internal class LoadDataFirstLambda(
    private val isFirst: Boolean,
    private val categoryIds: ArrayList<Int>?
) : (ImageViewState) -> ImageViewState {

    override fun invoke(state: ImageViewState): ImageViewState {
        // loading follows isFirst, so later pages don't set it; old errors clear.
        return state.copy(loading = isFirst, error = null, category_ids = categoryIds)
    }
}
