/*
 * Refreshable list state of Image items that subclasses extend with the current category and a
 * list of selected integers, either of which may be null.
 */
package org.lorrario.photoideas.ui.model.base

import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Image

abstract class BaseImagesViewState(
    open override val data: List<Image> = ArrayList(),
    open override val loading: Boolean = false,
    open override val error: Throwable? = null,
    open override val refresh: Boolean = false
) : BaseRefreshListState<Image>() {
    abstract val category: Category?
    abstract val selected: ArrayList<Int>?
}
