/*
 * Lists filters from ImagesFilterViewModel as selectable chips and tracks the selected filter ids.
 * When a current filter is given, its id seeds the selection and it always reads as selected.
 * Without one, rows show no selection state and taps do nothing. Tapping the current filter closes
 * the screen through the view model; tapping any other filter toggles its id, rebinds the row and
 * reports the selection to the SelectedListener. getSelected returns the adapter's own mutable
 * list.
 */
package org.lorrario.photoideas.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.adapter.base.BaseAdapter
import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.ui.model.images.ImagesFilterViewModel

class FilterAdapter(
    private val viewModel: ImagesFilterViewModel,
    private val filter: Filter? = null,
    screen: String,
    origin: String,
    private val sListener: SelectedListener? = null
) : BaseAdapter<Filter>(screen, origin) {
    private val filters: MutableList<Int> = mutableListOf()

    init {
        list = viewModel.state.filters
        filter?.let { filters += it.id }
    }

    private fun getItem(position: Int) = list.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FilterViewHolder).bind(getItem(position), isSelected = if (filter != null) isSelected(position) else null)
        holder.itemView.setOnClickListener {
            val item = getItem(position) ?: return@setOnClickListener

            if (filter != null) {
                when {
                    filter.id == item.id -> viewModel.closeScreen()
                    else -> {
                        addOrRemove(position)
                        holder.bind(item, isSelected = isSelected(position))
                        // The listener receives the same mutable list the adapter keeps changing,
                        // plus the tapped item's id and name.
                        sListener?.onChange(filters, item.id, item.name)
                    }
                }
            }
        }
    }

    fun getSelected() = filters

    private fun isSelected(position: Int): Boolean {
        val item = getItem(position)
        return when {
            filter?.id == item?.id -> true
            // A null item or null id returns false before the list lookup.
            filters.contains(item?.id ?: return false) -> true
            else -> false
        }
    }

    private fun addOrRemove(position: Int) {
        val id = getItem(position)?.id ?: return
        // Toggle example: with filters [3], tapping item 5 gives [3, 5], and tapping it again
        // gives [3]. remove here removes the element equal to id, not an index.
        if (isSelected(position)) filters.remove(id) else filters += id
    }

    /**
     * The view type is the layout id itself, which onCreateViewHolder inflates directly. Row 0
     * uses a separate first-item layout.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> R.layout.item_filter_first
        else -> R.layout.item_filter
    }
}
