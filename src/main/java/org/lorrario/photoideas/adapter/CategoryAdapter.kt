/*
 * Lists categories in a RecyclerView, one item_category row each, bound through
 * CategoryViewHolder. The data is copied once from the view model's list state at construction,
 * and the view model's type decides whether rows are treated as the user's own categories.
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
import org.lorrario.photoideas.ui.model.myideas.MyIdeasViewModel

class CategoryAdapter(
    viewModel: BaseViewModel,
    screen: String,
    origin: String,
    payListener: BuyListener?
) : BaseAdapter<Category>(screen, origin, payListener) {

    private val isMyCategories = viewModel is MyIdeasViewModel

    init {
        // The state must be a BaseListState or this cast throws; toMutableList gives the adapter
        // its own list.
        list = (viewModel.state as BaseListState<Category>).data.toMutableList()
    }

    /**
     * Null for a position outside the list.
     */
    private fun getItem(position: Int): Category? = list.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_category, parent, false
            ), screen, origin, isMyCategories, payListener
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as CategoryViewHolder).bind(getItem(position))
}
