/*
 * Feeds a RecyclerView of filter-grid Image items to ImageFilterViewHolder, which sets each cell's
 * padding from its position. Items and category are copied from the view model's state at
 * construction. The selection is read fresh from the state at each bind and passed down together
 * with the position.
 */
package org.lorrario.photoideas.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BuyListener
import org.lorrario.photoideas.adapter.base.BaseAdapter
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.ui.model.base.BaseImagesViewState
import org.lorrario.photoideas.ui.model.base.BaseListState
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class ImageFilterAdapter(
        viewModel: BaseViewModel,
        screen: String,
        origin: String,
        payListener: BuyListener?,
        private val fromImage: Boolean = false
) : BaseAdapter<Image>(screen, origin, payListener) {
    val viewModel = viewModel
    private val category: Category?

    init {
        // The state must be both a BaseListState<Image> and a BaseImagesViewState, or these casts
        // throw ClassCastException.
        list = (viewModel.state as BaseListState<Image>).data.toMutableList()

        category = (viewModel.state as BaseImagesViewState).category
    }

    private fun getItem(position: Int): Image? {
        // Returns null past the end of the list instead of throwing; the holder then shows a
        // transparent cell.
        return list.getOrNull(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageFilterViewHolder {
        return ImageFilterViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_image_filter, parent, false),
                screen, origin,
                category,
                fromImage, payListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val selected = (viewModel.state as BaseImagesViewState).selected
        (holder as ImageFilterViewHolder).bind(item, position, selected)
    }
}
