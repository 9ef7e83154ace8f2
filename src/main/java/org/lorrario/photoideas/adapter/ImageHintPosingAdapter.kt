/*
 * Lists an image's posing hints taken from the view model. All wrong hints (hint_cons) come first,
 * then all correct ones (hint_pros), each wrapped as a HintPosing with its flag. The list is built
 * once in the constructor, and a null model yields no rows.
 */
package org.lorrario.photoideas.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.lorrario.photoideas.R
import org.lorrario.photoideas.adapter.base.BaseAdapter
import org.lorrario.photoideas.local.HintPosing
import org.lorrario.photoideas.ui.model.images.ImageViewModel

class ImageHintPosingAdapter(
    private val viewModel: ImageViewModel,
    screen: String,
    origin: String
) : BaseAdapter<HintPosing>(screen, origin) {

    private var hintsCorrect: List<String> = ArrayList()
    private var hintsWrong: List<String> = ArrayList()

    init {
        hintsCorrect = viewModel.state.model?.hint_pros ?: ArrayList()
        hintsWrong = viewModel.state.model?.hint_cons ?: ArrayList()
        list.addAll(getHints(hintsWrong, false))
        list.addAll(getHints(hintsCorrect, true))
    }

    fun getHints(data: List<String>, correct: Boolean): List<HintPosing> = ArrayList<HintPosing>().apply {
        data.forEach {
            add(HintPosing(correct, it))
        }
    }

    private fun getItem(position: Int): HintPosing? {
        return list.getOrNull(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HintPosingViewHolder {
        return HintPosingViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Example: 2 wrong and 3 correct hints put the divider on position 2, the first correct
        // hint. With no wrong hints it shows on position 0. With no correct hints no row reaches
        // that index, so no divider shows.
        if (holder is HintPosingViewHolder) {
            holder.bind(getItem(position))
            // Divider separates the wrong hints from the correct ones
            holder.divider.visibility =
                if (position == hintsWrong.size) View.VISIBLE else View.GONE
        }
    }

    /**
     * The view type is the layout resource id itself, which onCreateViewHolder inflates directly;
     * every row uses the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_view_hint_posing
    }
}
