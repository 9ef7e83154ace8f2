/*
 * Shows device gallery images in a grid of FileViewHolder cells, taking a snapshot of the view
 * model's list state at construction. Taps are forwarded to the BaseItemListener as the tapped
 * position, so the listener must map that position to an image itself.
 */
package org.lorrario.photoideas.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.adapter.base.BaseItemListener
import org.lorrario.photoideas.adapter.base.BaseSupportAdapter
import org.lorrario.photoideas.local.MediaStoreImage
import org.lorrario.photoideas.ui.model.base.BaseListState
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class GalleryAdapter(
    viewModel: BaseViewModel,
    listener: BaseItemListener?
) : BaseSupportAdapter<MediaStoreImage>(listener) {
    init {
        // The view model's state must be a BaseListState of MediaStoreImage, or this cast throws
        // ClassCastException.
        list = (viewModel.state as BaseListState<MediaStoreImage>).data.toMutableList()
    }

    private fun getItem(position: Int) = list.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_gallery, parent, false)
        return FileViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FileViewHolder).bind(getItem(position))
        // The position passed is the one this row was bound at. With a null listener, taps do
        // nothing.
        holder.itemView.setOnClickListener { listener?.onItem(position) }
    }
}
