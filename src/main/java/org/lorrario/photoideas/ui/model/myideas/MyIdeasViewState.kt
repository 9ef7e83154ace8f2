/*
 * Holds the ideas screen state: loaded categories with a total count, loading and refresh flags,
 * an error, the search text and a rate mode.
 */
package org.lorrario.photoideas.ui.model.myideas

import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.ui.model.base.BaseRefreshListState
import org.lorrario.photoideas.ui.model.categories.RateMode

/**
 * By default there is no search and the rate mode is HIDE.
 */
data class MyIdeasViewState(
        val total: Int = 0,
        override val data: MutableList<Category> = ArrayList(),
        override val loading: Boolean = false,
        override val error: Throwable? = null,
        override val refresh: Boolean = false,
        val search: String? = null,
        val rateMode: RateMode? = RateMode.HIDE
) : BaseRefreshListState<Category>()
