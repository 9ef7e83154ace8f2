/*
 * Shows one posing hint as an icon and a label, choosing the correct or wrong icon from the hint's
 * flag.
 */
package org.lorrario.photoideas.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.adapter.base.BaseViewHolder
import org.lorrario.photoideas.local.HintPosing

class HintPosingViewHolder(view: View) : BaseViewHolder<HintPosing>(view) {
    /**
     * Public, unlike the other views. bind never changes it, so its visibility is left to whoever
     * holds the holder.
     */
    val divider: View = itemView.findViewById(R.id.divider)
    private val icon: ImageView = itemView.findViewById(R.id.iconPosing)
    private val txtTitle: TextView = itemView.findViewById(R.id.txtPosing)

    override fun bind(model: HintPosing?) {
        // A null model leaves the icon and label from the previous binding.
        model?.let {
            val src = when {
                it.correct -> R.drawable.ic_hint_correct
                else -> R.drawable.ic_hint_wrong
            }
            icon.setImageResource(src)
            txtTitle.text = it.name
        }
    }
}
