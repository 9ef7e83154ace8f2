/*
 * Subclasses override bind to fill the row, and by default it does nothing.
 */
package org.lorrario.photoideas.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<in T>(view: View) : RecyclerView.ViewHolder(view) {
    open fun bind(model: T?) {}
}
