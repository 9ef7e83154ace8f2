/*
 * Feeds a RecyclerView grid of Image items, three to a row, to ImageViewHolder. The items and the
 * category are copied from the view model's state once, in the constructor. The selection is read
 * again from the state on every bind. So a new selection shows on rebind, but new items only show
 * once the list itself is replaced. Each holder is also told whether its item sits in the last
 * row.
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

class ImageAdapter(
    viewModel: BaseViewModel,
    screen: String,
    origin: String,
    payListener: BuyListener?,
    private val fromImage: Boolean = false,
    private val isMyIdeas: Boolean = false
) : BaseAdapter<Image>(screen, origin, payListener) {
    val viewModel = viewModel
    private val category: Category?
    init {
        // Both casts need the state to be a BaseListState<Image> and a BaseImagesViewState at the
        // same time; any other state type throws ClassCastException here.
        list = (viewModel.state as BaseListState<Image>).data.toMutableList()

        category = (viewModel.state as BaseImagesViewState).category
    }

    private fun getItem(position: Int): Image? {
        return list.getOrNull(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false), screen, origin, category, fromImage, payListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // True for items in the last (possibly incomplete) row of the grid
        val lastLine = itemCount - (if (itemCount % SIZE_ITEM_LINE != 0) itemCount % SIZE_ITEM_LINE else SIZE_ITEM_LINE) <= position
        val selected = (viewModel.state as BaseImagesViewState).selected
        (holder as ImageViewHolder).bind(getItem(position), position, lastLine, selected, isMyIdeas)
    }

    companion object {
        const val START = 0
        const val CENTER = 1
        const val END = 2

        const val SIZE_ITEM_LINE = 3
    }
}
