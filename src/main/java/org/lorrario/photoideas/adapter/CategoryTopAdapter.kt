/*
 * Shows categories as single-line filter chips in a RecyclerView, taking a snapshot of the view
 * model's list state at construction. Each row is bound by CategoryTopViewHolder. Tapping a row
 * opens the category screen with the adapter's screen, origin and pay listener, always with isMine
 * set to false.
 */
package org.lorrario.photoideas.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BuyListener
import org.lorrario.photoideas.adapter.base.BaseAdapter
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.ui.model.base.BaseListState
import org.lorrario.photoideas.ui.model.base.BaseViewModel
import org.lorrario.photoideas.util.openActivityCategoryScreen

class CategoryTopAdapter(
    viewModel: BaseViewModel,
    screen: String,
    origin: String,
    payListener: BuyListener?
) : BaseAdapter<Category>(screen, origin, payListener) {
    init {
        // The view model's state must be a BaseListState of Category, or this cast throws
        // ClassCastException. The data is copied into a new mutable list, so later changes to the
        // state's list do not reach the adapter.
        list = (viewModel.state as BaseListState<Category>).data.toMutableList()
    }

    /**
     * An out-of-range position returns null instead of throwing, and the holder's nullable bind
     * accepts that.
     */
    private fun getItem(position: Int) = list.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryTopViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_filter, parent, false)
        return CategoryTopViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryTopViewHolder).bind(getItem(position))
        holder.itemView.setOnClickListener {
            holder.itemView.openActivityCategoryScreen(category = getItem(position),
                screen = screen, origin = origin, isMine = false, payListener = payListener)
        }
    }
}
