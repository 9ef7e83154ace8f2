/*
 * Fills a suggestion row from a Category with its name, a pluralized idea count, a click that
 * opens the category screen and a circular thumbnail. The row and the image also get a content
 * description that packs the id and lock and payout flags. Every field tolerates a null model. The
 * lock icon and progress bar are looked up as nullable, so a layout without them still binds.
 */
package org.lorrario.photoideas.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BuyListener
import org.lorrario.photoideas.adapter.base.BasePayViewHolder
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.util.openActivityCategoryScreen
import org.lorrario.photoideas.util.images.loadImage

class SuggestViewHolder(
    view: View, screen: String, origin: String, payListener: BuyListener?

) : BasePayViewHolder<Category>(view, screen, origin, payListener) {

    private var txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
    private var txtSubTitle: TextView = itemView.findViewById(R.id.txtSubTitle)
    private var imgMain: ImageView = itemView.findViewById(R.id.imgMain)
    private var imgLock: ImageView? = view.findViewById(R.id.imgLock)
    private var pbLoad: ProgressBar? = view.findViewById(R.id.pbLoad)

    override fun bind(model: Category?) {
        txtTitle.text = model?.name
        // A null model or a null ideas count gives 0. For a count of 5 the plural form for 5 is
        // chosen and 5 is put into it.
        val count = model?.ideas ?: 0
        txtSubTitle.text =
            txtSubTitle.context.resources.getQuantityString(R.plurals.ideas_total, count, count)
        // The raw number is stored separately from the localized text.
        txtSubTitle.setContentDescription(count.toString())
        // The listener captures this bind's model and is replaced on each rebind, and isMine is
        // always false here.
        itemView.setOnClickListener {
            itemView.openActivityCategoryScreen(
                category = model,
                screen = screen,
                origin = origin,
                isMine = false,
                payListener = payListener
            )
        }
        // Format is id;isShowLock;isPayOut, for example "12;true;false". A null model gives
        // "null;false;false".
        itemView.setContentDescription(
            "${model?.id};${model?.isShowLock ?: false};${model?.isPayOut ?: false}"
        )
        imgMain.setContentDescription(
            "${model?.id};${model?.isShowLock ?: false};${model?.isPayOut ?: false}"
        )
        // The lock and progress views may be null, and isShowLock stays null when the model is
        // null.
        imgMain.loadImage(
            url = model?.image_thumb,
            pbLoad = pbLoad,
            imgLock = imgLock,
            isCircle = true,
            isShowLock = model?.isShowLock
        )
    }
}
