/*
 * Shows the categories of the image held in the view model's ImageViewState as filter items, with
 * separate layouts for the first and last item. Tapping an item opens that category's screen
 * inside the other nav host, passing the image's id.
 */
package org.lorrario.photoideas.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BuyListener
import org.lorrario.photoideas.adapter.base.BaseAdapter
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.ui.model.base.BaseViewModel
import org.lorrario.photoideas.ui.model.images.ImageViewState
import org.lorrario.photoideas.util.openCategoryScreen

class CategoryImageAdapter(
    private val viewModel: BaseViewModel,
    screen: String,
    origin: String,
    payListener: BuyListener?
) : BaseAdapter<Category>(screen, origin, payListener) {

    init {
        // An absent model or categories list gives an empty adapter instead of failing.
        list = (viewModel.state as ImageViewState).model?.categories?.toMutableList() ?: arrayListOf()
    }

    private fun getItem(position: Int): Category? = list.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryImageViewHolder = CategoryImageViewHolder(
        LayoutInflater.from(parent.context).inflate(
            viewType, parent, false
        )
    )

    /**
     * The returned layout id doubles as the view type and is inflated directly. With 5 items,
     * position 0 gets the first layout, 4 the end layout and 1 to 3 the middle one; a single item
     * matches 0 first and gets the first layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> R.layout.item_filter_image_first
            itemCount - 1 -> R.layout.item_filter_image_end
            else -> R.layout.item_filter_image
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryImageViewHolder).bind(getItem(position))
        // The state is read again at click time, so the image id is the current one, while the
        // category comes from the position this bind received.
        holder.itemView.setOnClickListener {
            holder.itemView.openCategoryScreen(
                (viewModel.state as ImageViewState).model?.id,
                screen,
                origin,
                getItem(position),
                R.id.nav_other_host_fragment,
                false,
                payListener
            )
        }
    }
}
