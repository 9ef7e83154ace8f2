/*
 * Feeds the onboarding pager with four fixed slides, plus a paywall slide when the settings show
 * the user has not paid. The list is settled once in init, so getCount and getItem agree for the
 * adapter's lifetime, and a payment made after construction does not remove the paywall page.
 */
package org.lorrario.photoideas.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import org.lorrario.photoideas.App
import org.lorrario.photoideas.R
import org.lorrario.photoideas.net.response.Board
import org.lorrario.photoideas.ui.fragment.onborading.OnBoardingFragment
import org.lorrario.photoideas.ui.fragment.pay.PayBaseFragment
import org.lorrario.photoideas.util.SettingPrefs
import org.lorrario.photoideas.util.isPay
import org.kodein.di.generic.instance

class BoardPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Resolved from the app's Kodein container on first access, which happens in init.
     */
    private val setting: SettingPrefs by App.kodein.instance()

    private val items = arrayListOf(
            Board(
                    R.drawable.first,
                    R.string.onboarding_title_1,
                    R.string.onboarding_subtitle_1
            ),
            Board(
                    R.drawable.second,
                    R.string.onboarding_title_2,
                    R.string.onboarding_subtitle_2
            ),
            Board(
                    R.drawable.third,
                    R.string.onboarding_title_3,
                    R.string.onboarding_subtitle_3
            ),
            Board(
                    R.drawable.forth,
                    R.string.onboarding_title_4,
                    R.string.onboarding_subtitle_4
            )
    )

    init {
        // Users who have not paid get an extra paywall page at the end
        if(!isPay(setting)) {
            items.add(
                Board(
                    R.drawable.bg_paywall,
                    R.string.onboarding_title_5_8000,
                    R.string.onboarding_subtitle_5_short
                )
            )
        }
    }

    /**
     * Positions 0 to 3 become onboarding slides, and getOrNull yields null instead of throwing for
     * a position past the list.
     */
    override fun getItem(position: Int): Fragment =
        when(position) {
            // Index 4 is the paywall slide, which exists only for unpaid users; for paid users
            // getCount is 4, so this branch is not reached.
            4 -> PayBaseFragment.newInstance(items[position])
            else -> OnBoardingFragment.newInstance(items.getOrNull(position))
        }

    override fun getCount() = items.size
}
