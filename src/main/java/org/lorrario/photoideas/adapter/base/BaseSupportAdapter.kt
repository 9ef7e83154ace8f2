/*
 * Holds the adapter's item list, and assigning a new list or removing an item redraws every row.
 */
package org.lorrario.photoideas.adapter.base

import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates

abstract class BaseSupportAdapter<T>(protected val listener: BaseItemListener? = null) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	// any new list refreshes the whole adapter
	var list: MutableList<T> by Delegates.observable(mutableListOf()) { _, _, _ ->
		notifyDataSetChanged()
	}

	override fun getItemCount(): Int = list.size

	fun removeItem(position: Int) {
		// Positions at or past the end are ignored, so with three items position 3 returns without
		// change.
		if (list.isEmpty() || list.size <= position) return
		list.removeAt(position)
		// Removing in place does not go through the list setter, so the refresh is called here.
		super.notifyDataSetChanged()
	}
}
