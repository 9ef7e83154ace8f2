/*
 * Binds an Image to one cell of a multi-column grid. It first resets the row's bottom padding and
 * the image's side padding from the cell's position, then hands the model, category, lock icon and
 * progress bar to openImageScreen, which gets a navigation destination chosen from the model. The
 * single-argument bind from the base class does nothing, so the adapter must call the
 * five-argument overload.
 */
package org.lorrario.photoideas.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BuyListener
import org.lorrario.photoideas.adapter.base.BasePayViewHolder
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.util.openImageScreen

class ImageViewHolder(
    view: View, screen: String, origin: String,
    private val category: Category?, private val fromImage: Boolean = false,
    payListener: BuyListener?
) : BasePayViewHolder<Image>(view, screen, origin, payListener) {

    private var clMain: ConstraintLayout = itemView.findViewById(R.id.clMain)
    private var imgMain: ImageView = itemView.findViewById(R.id.imgMain)
    private var imgLock: ImageView = itemView.findViewById(R.id.imgLock)
    private var pbLoad: ProgressBar = itemView.findViewById(R.id.pbLoad)

    /**
     * Horizontal gap in pixels given to image edges that face a neighbouring column.
     */
    private val padding =
        itemView.context.resources.getDimensionPixelOffset(R.dimen.root_padding_small)

    /**
     * Extra bottom space in pixels, applied only to cells in the last line.
     */
    private val paddingBottom =
        itemView.context.resources.getDimensionPixelOffset(R.dimen.root_status_bar)


    /**
     * Left empty because binding needs the position and the screen flags, which only the overload
     * receives.
     */
    override fun bind(model: Image?) {
    }

    fun bind(
        model: Image?,
        position: Int,
        lastLine: Boolean,
        categoryIds: ArrayList<Int>?,
        isMyIdeas: Boolean
    ) {

        // Фикс равномерности отступов
        clMain.setPadding(
            clMain.paddingLeft, clMain.paddingTop, clMain.paddingRight,
            if (lastLine) paddingBottom else 0
        )
        // The remainder of the position by the line size is the column index, so outer edges get
        // no padding and inner edges get the gap. Both paddings are set on every bind so a
        // recycled view never keeps its old values. A remainder matching none of the constants
        // leaves the image padding as it was.
        when (position % ImageAdapter.SIZE_ITEM_LINE) {
            ImageAdapter.START -> imgMain.setPadding(0, imgMain.paddingTop, padding, imgMain.paddingBottom)
            ImageAdapter.CENTER -> imgMain.setPadding(padding, imgMain.paddingTop, padding, imgMain.paddingBottom)
            ImageAdapter.END -> imgMain.setPadding(padding, imgMain.paddingTop, 0, imgMain.paddingBottom)
        }
        // Процесс обработки пользователькой модели
        if (model == null)
            return
        // Paid-category images with a known category go to the filter destination, and all others
        // go to the image destination. Both are inside nav_other_host_fragment, and isMyIdeas is
        // passed on as favorite.
        imgMain.openImageScreen(
            model,
            category,
            if (model.isPayCategory() && category != null)
                R.id.navigation_images_filter
            else
                R.id.navigation_image,
            R.id.nav_other_host_fragment,
            origin = origin,
            screen = screen,
            categoryIds = categoryIds,
            favorite = isMyIdeas,
            imgLock = imgLock,
            pbLoad = pbLoad,
            fromImage = fromImage,
            payListener = payListener
        )
    }
}
