/*
 * Holds one preview page for a MediaStoreImage. setModel loads the image into imgMain through the
 * loadImage extension, passing false and the pbLoad progress bar.
 */
package org.lorrario.photoideas.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.local.MediaStoreImage
import org.lorrario.photoideas.util.images.loadImage

class ImageHolder(itemView: View, private var listener: OnImagePreviewPageListener) : RecyclerView.ViewHolder(itemView) {

    private var imgMain: ImageView = itemView.findViewById(R.id.imgMain)
    private var pbLoad: ProgressBar = itemView.findViewById(R.id.pbLoad)

    fun setModel(image: MediaStoreImage) {
        imgMain.loadImage(image, false, pbLoad)
    }
}
