/*
 * Base for onboarding item fragments. It reads a Board parcelable from the arguments under ITEM
 * and copies its title, subtitle and image resources into views looked up by id in the binding
 * root.
 */
package org.lorrario.photoideas.ui.fragment.onborading

import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.lorrario.photoideas.R
import org.lorrario.photoideas.net.response.Board
import org.lorrario.photoideas.ui.fragment.base.BaseFragment

abstract class OnBoardingBaseFragment<VB : ViewBinding> : BaseFragment<VB>() {

    override fun baseSendOpenScreen() {}

    override fun initData() {
        arguments?.let { bundle ->
            val item = bundle.getParcelable<Board>(ITEM)
            item?.let {
                // Each lookup uses a safe call, so a layout without one of these ids skips that
                // view.
                binding.root.findViewById<TextView>(R.id.txtTitle)?.setText(it.resTitle)
                binding.root.findViewById<TextView>(R.id.txtSubTitle)?.setText(it.resSubTitle)
                binding.root.findViewById<ImageView>(R.id.imgMain)?.setImageResource(it.resImg)
            }
        }
    }

    companion object {
        const val ITEM = "item"
    }
}
