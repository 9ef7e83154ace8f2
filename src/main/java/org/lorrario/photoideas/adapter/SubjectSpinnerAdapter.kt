/*
 * Spinner adapter showing Feedback subjects by name, with each subject's id as the item id. The
 * closed spinner and its dropdown use separate layouts.
 */
package org.lorrario.photoideas.adapter

import android.content.Context
import org.lorrario.photoideas.R
import org.lorrario.photoideas.net.response.Feedback

open class SubjectSpinnerAdapter(
    context: Context, models: List<Feedback>
) : BaseSpinnerAdapter<Feedback>(context, models) {

    override fun getItemTitle(position: Int): String {
        // A subject with no name is shown as an empty string.
        return models[position].name ?: ""
    }

    override fun getIdItem(position: Int): Int {
        return models[position].id
    }

    override fun getItemDropDownLayout(): Int {
        return R.layout.item_subject_dropdown
    }

    override fun getItemLayout(): Int {
        return R.layout.item_subject
    }

}
