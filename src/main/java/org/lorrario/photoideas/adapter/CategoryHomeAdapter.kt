/*
 * Lists the home screen's categories, one item_home_category row per category, bound by
 * CategoryHomeViewHolder. The list is taken from the home view model's state once, when the
 * adapter is built.
 */
package org.lorrario.photoideas.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BuyListener
import org.lorrario.photoideas.adapter.base.BaseAdapter
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.ui.model.home.HomeViewModel

class CategoryHomeAdapter(
    viewModel: HomeViewModel,
    screen: String,
    origin: String,
    payListener: BuyListener?
) : BaseAdapter<Category>(screen, origin, payListener) {

    init {
        // No cast is needed here, unlike the other category adapters, because the view model is
        // typed as HomeViewModel.
        list = viewModel.state.categories
    }

    private fun getItem(position: Int): Category? = list.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHomeViewHolder =
        CategoryHomeViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_home_category, parent, false
            ), screen, origin, payListener
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as CategoryHomeViewHolder).bind(getItem(position))
}
