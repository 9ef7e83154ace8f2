/*
 * Paywall option view that inflates BtnPayBinding into itself and fills four text views from XML
 * attributes at creation or from later setFields calls, hiding each view whose string is null or
 * empty. The chosen flag is changed only by setFields and picks the highlighted or plain border
 * plus the title and cost color.
 */
package org.lorrario.photoideas.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import org.lorrario.photoideas.R
import org.lorrario.photoideas.databinding.BtnPayBinding

class PaywallButton(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    constructor(context: Context) : this(context, null)

    /**
     * Both default style arguments become 0, so no default style is applied to the attributes.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0, 0)

    private val binding: BtnPayBinding =
        BtnPayBinding.inflate(LayoutInflater.from(context), this, true)

    @get:JvmName("isChosen")
    var chosen = false
        private set

    /**
     * This block runs after binding is created, because initializers run in declaration order, so
     * the inflated views exist when setFields is called.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PaywallButton, defStyleAttr, defStyleRes)
        val title = typedArray.getString(R.styleable.PaywallButton_text_title)
        val subText = typedArray.getString(R.styleable.PaywallButton_text_subtitle)
        val price = typedArray.getString(R.styleable.PaywallButton_text_cost)
        val partPrice = typedArray.getString(R.styleable.PaywallButton_text_cost_part)
        val chosen = typedArray.getBoolean(R.styleable.PaywallButton_chosen, false)

        setFields(title, subText, price, partPrice, chosen)
    }


    fun setFields(
        title: String? = null,
        subTitle: String? = null,
        titleCost: String? = null,
        titlePartCost: String? = null,
        selected: Boolean = false
    ) {
        // Binding fields are nullable, so a view missing from the inflated layout is skipped
        // instead of crashing.
        binding.txtTitle?.text = title
        binding.txtTitle?.isVisible = !title.isNullOrEmpty()

        binding.txtSubTitle?.text = subTitle
        binding.txtSubTitle?.isVisible = !subTitle.isNullOrEmpty()

        binding.txtCost?.text = titleCost
        binding.txtCost?.isVisible = !titleCost.isNullOrEmpty()

        binding.txtCostPart?.text = titlePartCost
        binding.txtCostPart?.isVisible = !titlePartCost.isNullOrEmpty()

        chosen = selected
        binding.rlTrialYear?.setBackgroundResource(
            if (chosen) {
                R.drawable.bg_border_hight_color_button
            } else {
                R.drawable.bg_border_button
            }
        )

        // Only title and cost are recolored, so setFields("Year", selected = true) shows just the
        // title, in colorAccent, on the highlighted border.
        val color = ContextCompat.getColor(context, if (chosen) R.color.colorAccent else R.color.white)
        binding.txtTitle?.setTextColor(color)
        binding.txtCost?.setTextColor(color)
    }
}
