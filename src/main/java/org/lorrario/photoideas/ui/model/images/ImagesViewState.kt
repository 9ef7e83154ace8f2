/*
 * Holds the state of an image list screen as one data class value: loaded images, loading and
 * refresh flags, an error, a chosen category and a selected list.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.ui.model.base.BaseImagesViewState

/**
 * Defaults give an empty, idle state with no category, and selected starts empty rather than null.
 */
data class ImagesViewState(
        override val data: MutableList<Image> = ArrayList(),
        override val loading: Boolean = false,
        override val error: Throwable? = null,
        override val refresh: Boolean = false,
        override val category: Category? = null,
        override val selected: ArrayList<Int>? = ArrayList()
) : BaseImagesViewState()
