/*
 * Base for spinner adapters: subclasses supply each row's title, id and optionally colour, and
 * both the closed view and the dropdown rows are built from those through view bindings. A new
 * binding is inflated on every call. Item count and lookup go through models rather than the list
 * handed to ArrayAdapter.
 */
package org.lorrario.photoideas.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import org.lorrario.photoideas.databinding.ItemSubjectBinding
import org.lorrario.photoideas.databinding.ItemSubjectDropdownBinding

abstract class BaseSpinnerAdapter<T>(context: Context, _models: List<T>)
    : ArrayAdapter<T>(context, 0, _models) {

    /**
     * Read by getCount and getItem on each call, so replacing it changes the count and the items
     * they report.
     */
    var models: List<T> = _models

    override fun getCount(): Int = models.size

    override fun getItem(position: Int): T? = models.getOrNull(position)

    @LayoutRes
    abstract fun getItemDropDownLayout(): Int

    @LayoutRes
    abstract fun getItemLayout(): Int

    abstract fun getItemTitle(position: Int): String

    abstract fun getIdItem(position: Int): Int

    @ColorInt
    protected open fun getColor(position: Int) = Color.BLACK

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ItemSubjectDropdownBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.tvName.text = getItemTitle(position)
        binding.tvName.setTextColor(getColor(position))
        return binding.root
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ItemSubjectBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.tvName.text = getItemTitle(position)
        // The item id is exposed as text through the content description, so id 7 becomes "7".
        binding.tvName.contentDescription = getIdItem(position).toString()
        binding.tvName.setTextColor(getColor(position))
        return binding.root
    }
}
