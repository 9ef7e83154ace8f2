// Stand-in for com.rd.PageIndicatorView of romandanylyk pageindicatorview (not served by any registry here)
package com.rd

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/** One dot per page; follows the ViewPager given to setViewPager, else the first sibling ViewPager. */
class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    var count = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var selection = 0
        set(value) {
            field = value
            invalidate()
        }

    // Dark and light grey: both show on the light screens that hold the dots, told apart.
    private val selectedColor = Color.parseColor("#424242")
    private val unselectedColor = Color.parseColor("#C8C8C8")

    /**
     * The radius (4 dp), spacing (8 dp) and both colours are fixed here, and attrs reaches only
     * View. The library's view reads its radius, padding and selected and unselected colours from
     * its piv_ XML attributes.
     */
    private val radius = 4 * resources.displayMetrics.density
    private val spacing = 8 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var viewPager: ViewPager? = null
    private val observer = object : DataSetObserver() {
        override fun onChanged() {
            count = viewPager?.adapter?.count ?: 0
        }
    }

    fun setViewPager(pager: ViewPager?) {
        viewPager?.run {
            removeOnPageChangeListener(this@PageIndicatorView)
            removeOnAdapterChangeListener(this@PageIndicatorView)
            adapter?.unregisterDataSetObserver(observer)
        }
        viewPager = pager ?: return
        pager.addOnPageChangeListener(this)
        pager.addOnAdapterChangeListener(this)
        pager.adapter?.registerDataSetObserver(observer)
        count = pager.adapter?.count ?: 0
        selection = pager.currentItem
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val parent = parent as? ViewGroup ?: return
        if (viewPager == null) {
            (0 until parent.childCount).map(parent::getChildAt).firstOrNull { it is ViewPager }
                ?.let { setViewPager(it as ViewPager) }
        }
    }

    override fun onAdapterChanged(pager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
        oldAdapter?.unregisterDataSetObserver(observer)
        newAdapter?.registerDataSetObserver(observer)
        count = newAdapter?.count ?: 0
        selection = pager.currentItem
    }

    override fun onPageSelected(position: Int) {
        selection = position
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (count > 0) count * 2 * radius + (count - 1) * spacing else 0f
        setMeasuredDimension(
            resolveSize(width.toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((2 * radius).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until count) {
            paint.color = if (i == selection) selectedColor else unselectedColor
            canvas.drawCircle(paddingLeft + radius + i * (2 * radius + spacing), cy, radius, paint)
        }
    }
}
