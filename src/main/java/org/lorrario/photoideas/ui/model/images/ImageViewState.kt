/*
 * State of the image view model: the image list, loading and error flags it overrides from
 * BaseListState, and the chosen full model, a code defaulting to BaseApiUseCase.OK, a hint image
 * and category ids.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.ui.model.base.BaseListState

data class ImageViewState(
    override val data: MutableList<Image> = ArrayList(),
    override val loading: Boolean = false,
    override val error: Throwable? = null,

    val showAdded: Boolean = false,
    val isContours: Boolean = false,
    val model: ImageFull? = null,
    val code: Int? = BaseApiUseCase.OK,
    val hintImage: Int? = null,
    val category_ids: ArrayList<Int>? = null
) : BaseListState<Image>()
