/*
 * Binds one cell of the filter grid. It first sets the image's side padding from where the
 * position falls in a repeating block of 17 cells. It then either blanks the image or hands it to
 * openImageScreen, along with the category, progress bar, lock icon, selection and pay listener.
 */
package org.lorrario.photoideas.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BuyListener
import org.lorrario.photoideas.adapter.base.BasePayViewHolder
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.util.openImageScreen

class ImageFilterViewHolder(
        view: View, screen: String, origin: String,
        private val category: Category?,
        private val fromImage: Boolean = false, payListener: BuyListener?
) : BasePayViewHolder<Image>(view, screen, origin, payListener) {

    companion object {
        private const val SIZE_GRID_BLOCK = 17

        // Positions within a grid block that decide the horizontal padding of an item
        private val START = listOf(0, 9, 11, 3, 6, 12, 15)
        /**
         * The three lists together hold each of 0 to 16 exactly once, so every position takes
         * exactly one branch below.
         */
        private val CENTER = listOf(4, 7, 13, 16)
        private val END = listOf(1, 2, 10, 5, 8, 14)
    }

    private val padding = itemView.context.resources.getDimensionPixelOffset(R.dimen.images_item_margin_size)
    private var imgMain: ImageView = itemView.findViewById(R.id.imgMain)
    private var imgLock: ImageView = itemView.findViewById(R.id.imgLock)
    private var pbLoad: ProgressBar = itemView.findViewById(R.id.pbLoad)

    fun bind(model: Image?, position: Int, categoryIds: ArrayList<Int>?) {
        // Example: position 20 gives 20 % 17 = 3, which is in START, so the left padding is 0 and
        // the right is the item margin. Every branch sets both sides, so a recycled view keeps no
        // padding from its previous position.
        val itemPos = position % SIZE_GRID_BLOCK
        when {
            START.contains(itemPos) -> {
                imgMain.setPadding(0, imgMain.paddingTop, padding, imgMain.paddingBottom)
            }
            END.contains(itemPos) -> {
                imgMain.setPadding(padding, imgMain.paddingTop, 0, imgMain.paddingBottom)
            }
            CENTER.contains(itemPos) -> {
                imgMain.setPadding(padding, imgMain.paddingTop, padding, imgMain.paddingBottom)
            }
        }
        // A null model, or one without a url, leaves the cell transparent, with the padding
        // already set above.
        if (model?.url == null) {
            imgMain.setImageResource(R.color.transparent)
            return
        } else
            imgMain.openImageScreen(model, category, R.id.navigation_image, R.id.nav_other_host_fragment, 512, origin, screen,
                    pbLoad, imgLock, categoryIds, true, fromImage = fromImage, payListener = payListener)
    }

    override fun bind(model: Image?) {}
}
