/*
 * Binds a Category into a row whose root view is itself a TextView, showing the name and, for
 * locked categories, a leading lock icon.
 */
package org.lorrario.photoideas.adapter

import android.view.View
import android.widget.TextView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.adapter.base.BaseViewHolder
import org.lorrario.photoideas.net.response.Category

class CategoryTopViewHolder(view: View) : BaseViewHolder<Category>(view) {
    private val txtTitle: TextView = itemView as TextView

    override fun bind(model: Category?) {
        txtTitle.text = model?.name
        // Id, lock flag and pay-out flag are joined by semicolons, so a null model gives
        // "null;false;false".
        txtTitle.contentDescription = "${model?.id};${model?.isShowLock == true};${model?.isPayOut == true}"
        // Resource id 0 clears the left drawable, so a recycled row from a locked category loses
        // its icon.
        val res = if (model?.isShowLock == true) R.drawable.ic_filter_lock else 0
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)
    }
}
