/*
 * Holds the home screen state: the category data with loading, error and refresh flags for
 * BaseRefreshListState, plus new ideas, categories and an optional date.
 */
package org.lorrario.photoideas.ui.model.home

import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.ui.model.base.BaseRefreshListState

/**
 * Every field has a default, so HomeViewState() is the empty, non-loading, error-free state the
 * home store starts from.
 */
data class HomeViewState(
    override val data: MutableList<Category> = mutableListOf(),
    override val loading: Boolean = false,
    override val error: Throwable? = null,
    override val refresh: Boolean = false,
    val specialShow: Boolean = false,
    val newIdeas: List<Image> = mutableListOf(),
    val categories: MutableList<Category> = mutableListOf(),
    val date: String? = null
) : BaseRefreshListState<Category>()
