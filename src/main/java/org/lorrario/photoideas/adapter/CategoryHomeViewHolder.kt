/*
 * Binds one home-screen category row: a title, a see-all link and three image slots, each with its
 * own progress bar and lock icon. bind first empties every slot, then hands each of the category's
 * images to openImageScreen together with that slot's image view, progress bar and lock view.
 */
package org.lorrario.photoideas.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BuyListener
import org.lorrario.photoideas.adapter.base.BasePayViewHolder
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.util.openActivityCategoryScreen
import org.lorrario.photoideas.util.openImageScreen

class CategoryHomeViewHolder(
    view: View,
    screen: String,
    origin: String,
    payListener: BuyListener?
) : BasePayViewHolder<Category>(view, screen, origin, payListener) {

    private var clMain: ConstraintLayout = itemView.findViewById(R.id.clMain)
    private var txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
    private var txtSeeAll: TextView = itemView.findViewById(R.id.txtSeeAll)
    private var img1: ImageView = itemView.findViewById(R.id.img1)
    private var img2: ImageView = itemView.findViewById(R.id.img2)
    private var img3: ImageView = itemView.findViewById(R.id.img3)
    private var imgLock1: ImageView = itemView.findViewById(R.id.imgLock1)
    private var imgLock2: ImageView = itemView.findViewById(R.id.imgLock2)
    private var imgLock3: ImageView = itemView.findViewById(R.id.imgLock3)
    private var pbLoad1: ProgressBar = itemView.findViewById(R.id.pbLoad1)
    private var pbLoad2: ProgressBar = itemView.findViewById(R.id.pbLoad2)
    private var pbLoad3: ProgressBar = itemView.findViewById(R.id.pbLoad3)

    override fun bind(model: Category?) {
        // Writes id, lock flag and paid-out flag joined by semicolons; id 12, locked and not paid
        // out gives "12;true;false", and a null model gives "null;false;false".
        clMain.contentDescription = "${model?.id};${model?.isShowLock == true};${model?.isPayOut == true}"
        txtTitle.text = model?.name
        // The listener captures this bind's model, so a recycled row opens the category it
        // currently shows; isMine is false for every row here.
        txtSeeAll.setOnClickListener {
            it.openActivityCategoryScreen(
                category = model,
                screen = screen,
                origin = origin,
                isMine = false,
                payListener = payListener
            )
        }
        // Slots this category's images don't fill are emptied first, so a recycled row keeps no
        // picture, lock or click target of the category it showed before.
        listOf(img1, img2, img3).forEach { it.visibility = View.INVISIBLE; it.setOnClickListener(null) }
        listOf(imgLock1, imgLock2, imgLock3, pbLoad1, pbLoad2, pbLoad3).forEach { it.visibility = View.GONE }
        // A null model or null images list leaves every slot in the emptied state set above.
        model?.images?.forEach {
            // The slot comes from the image's index: 0 and 1 take the first two slots and every
            // later index shares the third, the same mapping used for pbLoad and imgLock below, so
            // each image gets its own slot's views.
            when (model.images?.indexOf(it)) {
                0 -> img1
                1 -> img2
                else -> img3
            }.openImageScreen(
                image = it,
                category = model,
                screen = screen,
                origin = origin,
                pbLoad = when (model.images?.indexOf(it)) {
                    0 -> pbLoad1
                    1 -> pbLoad2
                    else -> pbLoad3
                },
                imgLock = when (model.images?.indexOf(it)) {
                    0 -> imgLock1
                    1 -> imgLock2
                    else -> imgLock3
                },
                payListener = payListener
            )
        }
    }
}
