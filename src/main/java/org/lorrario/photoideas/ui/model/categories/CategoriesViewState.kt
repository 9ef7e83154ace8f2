/*
 * Carries the categories screen state: the list with loading, error and refresh flags required by
 * BaseRefreshListState, plus search text and rate prompt mode.
 */
package org.lorrario.photoideas.ui.model.categories

import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.ui.model.base.BaseRefreshListState

data class CategoriesViewState internal constructor(
    override val data: MutableList<Category> = mutableListOf(),
    override val loading: Boolean = false,
    override val error: Throwable? = null,
    override val refresh: Boolean = false,
    val search: String? = null,
    val rateMode: RateMode? = RateMode.HIDE,
) : BaseRefreshListState<Category>()
