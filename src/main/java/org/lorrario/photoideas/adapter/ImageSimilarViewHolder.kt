/*
 * Binds one similar-image item. The three-argument bind sets the outer layout's side padding from
 * the position. The one-argument bind then fills the content description and opens the image
 * through openImageScreen with no category.
 */
package org.lorrario.photoideas.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BuyListener
import org.lorrario.photoideas.adapter.base.BasePayViewHolder
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.util.openImageScreen

class ImageSimilarViewHolder(
    view: View,
    screen: String,
    origin: String,
    payListener: BuyListener?
) : BasePayViewHolder<Image>(view, screen, origin, payListener) {

    private var llMain: RelativeLayout = itemView.findViewById(R.id.llMain)
    private var imgMain: ImageView = itemView.findViewById(R.id.imgMain)
    private var pbLoad: ProgressBar = itemView.findViewById(R.id.pbLoad)
    private var imgLock: ImageView = itemView.findViewById(R.id.imgLock)
    private val padding = itemView.context.resources.getDimensionPixelOffset(R.dimen.image_item_margin)
    private val edgePadding = itemView.context.resources.getDimensionPixelOffset(R.dimen.root_padding)
    fun bind(model: Image?, position: Int, lastLine: Boolean) {
        // The last-item check comes first, so a single item (both position 0 and last) gets the
        // item margin on the left and the edge padding only on the right.
        when {
            lastLine -> llMain.setPadding(padding, llMain.paddingTop, edgePadding, llMain.paddingBottom)
            position == 0 -> llMain.setPadding(edgePadding, llMain.paddingTop, padding, llMain.paddingBottom)
            else -> llMain.setPadding(padding, llMain.paddingTop, padding, llMain.paddingBottom)
        }
        bind(model)
    }

    override fun bind(model: Image?) {
        model ?: return
        // The description joins the id, an empty field, the author (empty if null) and the lock
        // and pay-out flags with semicolons.
        llMain.contentDescription = "${model.id};;${model.author ?: ""};${model.isShowLock()};${model.isPayOut()}"
        imgMain.openImageScreen(model, null, R.id.navigation_image, R.id.nav_other_host_fragment,
            origin = origin, screen = screen, pbLoad = pbLoad, imgLock = imgLock, payListener = payListener)
    }

}
