/*
 * Paywall option view that inflates BtnPaySpecialBinding into itself and fills title, period, cost
 * and next-cost texts from XML attributes or later setFields calls, hiding each view whose string
 * is null or empty. The chosen flag is changed only by setFields and swaps the main background
 * between the selected and default drawables, while text colors stay as laid out.
 */
package org.lorrario.photoideas.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import org.lorrario.photoideas.R
import org.lorrario.photoideas.databinding.BtnPaySpecialBinding

class PaywallSpecialButton(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    constructor(context: Context) : this(context, null)

    /**
     * Both default style arguments become 0, so no default style is applied to the attributes.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0, 0)

    private val binding: BtnPaySpecialBinding =
        BtnPaySpecialBinding.inflate(LayoutInflater.from(context), this, true)

    @get:JvmName("isChosen")
    var chosen = false
        private set

    /**
     * This block runs after binding is created, because initializers run in declaration order, so
     * the inflated views exist when setFields is called.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PaywallSpecialButton, defStyleAttr, defStyleRes)
        val title = typedArray.getString(R.styleable.PaywallSpecialButton_text_title)
        val period = typedArray.getString(R.styleable.PaywallSpecialButton_text_period)
        val price = typedArray.getString(R.styleable.PaywallSpecialButton_text_cost)
        val nextPrice = typedArray.getString(R.styleable.PaywallSpecialButton_text_next_cost)
        val chosen = typedArray.getBoolean(R.styleable.PaywallSpecialButton_chosen, false)

        setFields(title, period, price, nextPrice, chosen)
    }


    /**
     * All arguments have defaults, so calling setFields() with none hides every text and shows the
     * default background.
     */
    fun setFields(
        title: String? = null,
        titlePeriod: String? = null,
        titleCost: String? = null,
        titleNextCost: String? = null,
        selected: Boolean = false
    ) {
        binding.txtTitle?.text = title
        binding.txtTitle?.isVisible = !title.isNullOrEmpty()

        binding.txtPeriod?.text = titlePeriod
        binding.txtPeriod?.isVisible = !titlePeriod.isNullOrEmpty()

        binding.txtCost?.text = titleCost
        binding.txtCost?.isVisible = !titleCost.isNullOrEmpty()

        binding.txtNextCost?.text = titleNextCost
        binding.txtNextCost?.isVisible = !titleNextCost.isNullOrEmpty()

        // chosen is stored first so that the background choice below and the isChosen getter
        // agree.
        chosen = selected
        binding.rlMain?.setBackgroundResource(
            if (chosen) {
                R.drawable.ic_bg_pay_sel
            } else {
                R.drawable.ic_bg_pay_def
            }
        )
    }
}
