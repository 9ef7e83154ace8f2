/*
 * Holds the gallery screen's state as one immutable value: the media-store images with loading and
 * error flags, the page, the selected file, the contour settings and an operation.
 */
package org.lorrario.photoideas.ui.model.gallery

import org.lorrario.photoideas.local.ImageContour
import org.lorrario.photoideas.local.MediaStoreImage
import org.lorrario.photoideas.local.operation.AppOperation
import org.lorrario.photoideas.ui.model.base.BaseListState

/**
 * The defaults describe an idle, empty gallery on page 0, with nothing selected and contours off.
 */
data class ImagesGalleryViewState(
    override val data: List<MediaStoreImage> = ArrayList(),
    override val loading: Boolean = false,
    override val error: Throwable? = null,
    val page: Int = 0,
    val selectedFile: MediaStoreImage? = null,
    val contour: ImageContour? = null,
    val contourEnable: Boolean = false,
    val contourVisibility: Boolean = false,
    val operation: AppOperation? = null
) : BaseListState<MediaStoreImage>()
