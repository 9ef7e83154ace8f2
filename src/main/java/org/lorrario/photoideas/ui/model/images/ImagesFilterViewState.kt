/*
 * Holds the filtered-images screen's state as one immutable value: the images with their loading,
 * error and refresh flags, the category and selected ids, the current filter and the filters
 * offered, a count, the category hint, the rate prompt mode and a close request.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.ui.model.base.BaseImagesViewState
import org.lorrario.photoideas.ui.model.categories.RateMode

data class ImagesFilterViewState(
    override val data: List<Image> = ArrayList(),
    override val loading: Boolean = false,
    override val error: Throwable? = null,
    override val refresh: Boolean = false,
    override val category: Category? = null,
    override val selected: ArrayList<Int>? = null,
    val filter: Filter? = null,
    val filters: MutableList<Filter> = ArrayList(),
    val count: Int = 0,
    val hintCategory: Boolean? = null,
    val rateMode: RateMode? = RateMode.HIDE,
    val closeScreen: Boolean = false
) : BaseImagesViewState()
