/*
 * Pages through a mutable list of MediaStoreImage previews, each drawn by an ImageHolder from
 * item_image_preview. Every holder gets the same OnImagePreviewPageListener. Lookups outside the
 * list give null, and removals outside it are ignored.
 */
package org.lorrario.photoideas.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.local.MediaStoreImage

class ImagesPreviewPageAdapter(
    private var items: MutableList<MediaStoreImage> = mutableListOf(),
    private var listener: OnImagePreviewPageListener
) : RecyclerView.Adapter<ImageHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        return ImageHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_image_preview,
                parent,
                false
            ), listener
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        holder.setModel(items[position])
    }


    /**
     * Gives null instead of throwing when the position is past either end.
     */
    fun getItem(position: Int): MediaStoreImage? {
        return items.getOrNull(position)
    }

    fun removeItem(position: Int) {
        if (items.isEmpty() || items.size <= position)
            return
        items.removeAt(position)
        // Every item after the removed one moves down a position, so all pages are rebound.
        notifyDataSetChanged()
    }

}
