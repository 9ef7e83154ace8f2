/*
 * Shows one MediaStoreImage from the device gallery in a grid cell, handing the progress bar to
 * the loader along with the image.
 */
package org.lorrario.photoideas.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import org.lorrario.photoideas.R
import org.lorrario.photoideas.adapter.base.BaseViewHolder
import org.lorrario.photoideas.local.MediaStoreImage
import org.lorrario.photoideas.util.images.loadImage

class FileViewHolder(view: View) : BaseViewHolder<MediaStoreImage>(view) {
    private val imgMain: ImageView = itemView.findViewById(R.id.imgMain)
    private val pbLoad: ProgressBar = itemView.findViewById(R.id.pbLoad)

    override fun bind(image: MediaStoreImage?) {
        // For a null image nothing is set, so the views keep the content from their previous
        // binding.
        if (image != null) {
            imgMain.loadImage(image, pbLoad = pbLoad)
            imgMain.contentDescription = image.uri.path
        }
    }
}
