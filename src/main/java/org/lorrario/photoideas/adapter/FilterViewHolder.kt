/*
 * Shows a Filter as a text chip. A second bind can also switch the chip between its selected and
 * unselected look.
 */
package org.lorrario.photoideas.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.lorrario.photoideas.R
import org.lorrario.photoideas.adapter.base.BaseViewHolder
import org.lorrario.photoideas.net.response.Filter

class FilterViewHolder(view: View) : BaseViewHolder<Filter>(view) {
    private val txtTitle: TextView = itemView.findViewById(R.id.txtTitle)

    override fun bind(model: Filter?) {
        txtTitle.text = model?.name
        txtTitle.contentDescription = "${model?.id ?: ""};${model?.name ?: ""}"
    }

    fun bind(model: Filter?, isSelected: Boolean? = null) {
        bind(model)
        // With null, only the text and description change; colour, background, trailing icon and
        // selected state keep their previous values.
        isSelected?.let {
            with(txtTitle) {
                val color = ContextCompat.getColor(context,
                    if (it) R.color.white else R.color.black)
                setTextColor(color)

                val bg = if (it) R.drawable.bg_selector_color_button
                else R.drawable.bg_selector_border_color_button
                setBackgroundResource(bg)

                // Selected chips get a trailing close icon, and 0 removes it.
                val res = if (it) R.drawable.ic_close else 0
                setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0)

                // Also sets the view's own selected state, which state-based drawables can react
                // to.
                this.isSelected = it
            }
        }
    }
}
