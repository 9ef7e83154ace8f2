/*
 * Binds a category to a filter item whose root view must itself be a TextView, showing the name
 * and a leading lock icon when the category is locked.
 */
package org.lorrario.photoideas.adapter

import android.view.View
import android.widget.TextView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.adapter.base.BaseViewHolder
import org.lorrario.photoideas.net.response.Category

class CategoryImageViewHolder(view: View) : BaseViewHolder<Category>(view) {

    private val txtTitle: TextView = itemView as TextView

    override fun bind(model: Category?) {
        txtTitle.text = model?.name
        txtTitle.contentDescription = "${model?.id};${model?.isShowLock == true};${model?.isPayOut == true}"
        // Resource id 0 clears the left drawable, so a recycled unlocked item drops an earlier
        // lock icon.
        val drawable = if(model?.isShowLock == true) R.drawable.ic_filter_lock else 0
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
    }
}
