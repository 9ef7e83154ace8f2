/*
 * Suggestions screen state holding Category results in data, a separate populars list, loading and
 * error fields that override BaseListState, and the search text, which is null when there is none.
 */
package org.lorrario.photoideas.ui.model.suggests

import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.ui.model.base.BaseListState

data class SuggestsViewState(
    override val data: MutableList<Category> = ArrayList(),
    val populars: MutableList<Category> = ArrayList(),
    override val loading: Boolean = false,
    override val error: Throwable? = null,
    val search: String? = null
) : BaseListState<Category>()
