/*
 * Feeds a RecyclerView of similar images to ImageSimilarViewHolder, copying the items from the
 * view model's list state once at construction. Each bind passes the position and whether it is
 * the final item. The holder uses these to give the first and last items the wider edge padding.
 */
package org.lorrario.photoideas.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BuyListener
import org.lorrario.photoideas.adapter.base.BaseAdapter
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.ui.model.base.BaseListState
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class ImageSimilarAdapter(
    viewModel: BaseViewModel,
    screen: String,
    origin: String,
    payListener: BuyListener?
) : BaseAdapter<Image>(screen, origin, payListener) {

    init {
        list = (viewModel.state as BaseListState<Image>).data.toMutableList()
    }

    private fun getItem(position: Int): Image? {
        return list.getOrNull(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageSimilarViewHolder {
        return ImageSimilarViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_image_similar, parent, false),
            screen,
            origin,
            payListener
        )
    }

    /**
     * The last-item flag compares with itemCount, so with a single item, position 0 is flagged as
     * last.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageSimilarViewHolder).bind(
            getItem(position),
            position,
            position == itemCount - 1
        )
    }

}
