/*
 * Binds a Category into a card with a title, an idea count, an image with progress and lock views,
 * and a click that opens the category screen. Screen, origin and pay listener come from
 * BasePayViewHolder, and isMyCategories is passed on as isMine. The root view's tag stores the
 * time of the last accepted click, so that tag must not be used for anything else on this view.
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
import java.util.Calendar

class CategoryViewHolder(
    view: View,
    screen: String,
    origin: String,
    private val isMyCategories: Boolean,
    payListener: BuyListener?
) : BasePayViewHolder<Category>(view, screen, origin, payListener) {
    private val txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
    private val txtSubTitle: TextView = itemView.findViewById(R.id.txtSubTitle)
    private val imgMain: ImageView = itemView.findViewById(R.id.imgMain)
    private val imgLock: ImageView = itemView.findViewById(R.id.imgLock)
    private val pbLoad: ProgressBar = itemView.findViewById(R.id.pbLoad)

    override fun bind(model: Category?) {
        txtTitle.text = model?.name

        with(txtSubTitle) {
            // A missing model or idea count shows as zero, using the plural string for 0 ideas.
            // The raw number becomes the content description.
            val count = model?.ideas ?: 0
            text = context.resources.getQuantityString(R.plurals.ideas_total, count, count)
            contentDescription = count.toString()
        }

        itemView.setOnClickListener {
            // Ignore repeated clicks within one second
            val oldClickAt = itemView.tag as? Long ?: 0L
            // Example: a last click stored at 10,000 ms and a new click at 10,600 ms gives 600 <
            // 1000, so the click is dropped; a click at 11,000 ms passes.
            if (Calendar.getInstance().timeInMillis - oldClickAt < 1000L) {
                return@setOnClickListener
            }
            // Only accepted clicks refresh the stored time, so dropped clicks don't extend the
            // window. A null or non-Long tag reads as 0, so the first click always passes.
            itemView.tag = Calendar.getInstance().timeInMillis

            itemView.openActivityCategoryScreen(category = model, isMine = isMyCategories,
                screen = screen, origin = origin, payListener = payListener)
        }
        // Uses the same id;lock;payOut format as the top-category holder and sets it on both the
        // card and its image.
        itemView.contentDescription = "${model?.id};${model?.isShowLock == true};${model?.isPayOut == true}"
        imgMain.contentDescription = "${model?.id};${model?.isShowLock == true};${model?.isPayOut == true}"

        // The progress bar, lock view and lock flag are passed along with image_rectangle. A null
        // model passes null for both the image and the flag.
        imgMain.loadImage(model?.image_rectangle, pbLoad = pbLoad, imgLock = imgLock, isShowLock = model?.isShowLock)
    }
}
