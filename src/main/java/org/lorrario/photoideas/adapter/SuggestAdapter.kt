/*
 * Lists Category suggestions, each drawn and bound by a SuggestViewHolder that gets this adapter's
 * screen, origin and pay listener. The data is a copy of the view model's state taken at
 * construction, so later state changes only appear if the list is replaced.
 */
package org.lorrario.photoideas.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BuyListener
import org.lorrario.photoideas.adapter.base.BaseAdapter
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.ui.model.suggests.SuggestsViewModel

/**
 * `isPopular` true selects the popular suggestion layout.
 */
class SuggestAdapter(
    viewModel: SuggestsViewModel, private val isPopular: Boolean, screen: String,
    origin: String, payListener: BuyListener?
) : BaseAdapter<Category>(screen, origin, payListener) {

    init {
        // Takes a snapshot of the state's data into a new mutable list.
        list = viewModel.state.data.toMutableList()
    }


    /**
     * Returns null for a position outside the list, and the holder then binds empty text and a
     * zero count.
     */
    private fun getItem(position: Int): Category? {
        return list.getOrNull(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestViewHolder {
        return SuggestViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    if (isPopular) R.layout.item_popular_saggest else R.layout.item_saggest,
                    parent, false
                ),
            screen = screen, origin = origin, payListener = payListener
        )
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates SuggestViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SuggestViewHolder).bind(getItem(position))
    }
}
