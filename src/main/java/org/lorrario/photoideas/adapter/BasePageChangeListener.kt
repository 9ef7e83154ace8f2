/*
 * Gives every ViewPager page-change callback an empty default body, so implementers override only
 * the callbacks they need.
 */
package org.lorrario.photoideas.adapter

import androidx.viewpager.widget.ViewPager

interface BasePageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}
}
