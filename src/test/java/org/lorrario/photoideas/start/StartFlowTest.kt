/*
 * Robolectric tests of the first start. Fresh settings open onboarding, and the app reads its
 * options, overwriting a stored trial flag. The onboarding pager holds four titled pages and a pay
 * page, and Next walks through them. Exiting the pay page lands on Home with the board value set
 * to 6, and a later launch then starts straight on the main tabs. A board value of 2 reopens
 * onboarding at page 2.
 */
package org.lorrario.photoideas.start

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.freshSettings
import org.lorrario.photoideas.launchMain
import org.lorrario.photoideas.shownFragment
import org.lorrario.photoideas.tab
import org.lorrario.photoideas.ui.fragment.MainFragment
import org.lorrario.photoideas.ui.fragment.home.HomeFragment
import org.lorrario.photoideas.ui.fragment.onborading.OnBoardingPageFragment
import org.lorrario.photoideas.ui.fragment.pay.PayBaseFragment
import org.lorrario.photoideas.waitFor
import org.lorrario.photoideas.waitUntil
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    @Test
    fun firstRunReadsOptionsAndOpensOnboarding() {
        val setting = freshSettings()
        setting.setTrialEnabled(false) // the stand-in's options/ say true
        val activity = launchMain()
        waitUntil { activity.shownFragment(R.id.nav_base_host_fragment) is OnBoardingPageFragment }
        // The flag stored as false above reads true here, so the options were read and saved
        // during start.
        assertTrue(setting.isTrialEnabled())
    }

    @Test
    fun onboardingPagesThenPaywallThenMainTabsAndLaterRunsStartThere() {
        val setting = freshSettings()
        val activity = launchMain()
        val board = waitFor { activity.shownFragment(R.id.nav_base_host_fragment) as? OnBoardingPageFragment }
        val pager = activity.findViewById<ViewPager>(R.id.vpMain)
        val next = activity.findViewById<View>(R.id.txtNext)
        // Five pages: indexes 0 to 3 are the titled onboarding pages and 4 is the pay page.
        assertEquals(5, pager.adapter!!.count)
        val titles = listOf(R.string.onboarding_title_1, R.string.onboarding_title_2,
            R.string.onboarding_title_3, R.string.onboarding_title_4)
        titles.forEachIndexed { i, title ->
            val page = waitFor { board.childFragmentManager.findFragmentByTag("android:switcher:${R.id.vpMain}:$i")?.view }
            assertEquals(activity.getString(title), page.findViewById<TextView>(R.id.txtTitle).text.toString())
            // Each tap on Next moves to the following page.
            next.performClick()
        }
        val pay = waitFor {
            board.childFragmentManager.findFragmentByTag("android:switcher:${R.id.vpMain}:4") as? PayBaseFragment
        }
        assertEquals(4, pager.currentItem)
        // Next is hidden on the pay page, so the exit button is the way on.
        assertEquals(View.GONE, next.visibility)
        pay.requireView().findViewById<View>(R.id.btnExit).performClick()
        waitUntil { activity.tab() is HomeFragment }
        // Reaching Home stores board value 6, which later launches use to skip onboarding.
        assertEquals(6, setting.getBoard())

        // A second activity on the same settings starts on MainFragment. Since this flow never
        // signed in, its menu offers log-in.
        val later = launchMain()
        waitUntil { later.tab() is HomeFragment }
        assertTrue(later.shownFragment(R.id.nav_base_host_fragment) is MainFragment)
        val menu = later.findViewById<BottomNavigationView>(R.id.navView).menu
        assertNotNull(menu.findItem(R.id.navigation_log_in))
        assertNotNull(menu.findItem(R.id.navigation_home))
    }

    @Test
    fun runThatLeftOnboardingMidwayReopensItAtThatPage() {
        freshSettings().setBoard(2)
        val activity = launchMain()
        waitUntil { activity.shownFragment(R.id.nav_base_host_fragment) is OnBoardingPageFragment }
        // The pager may reach page 2 after the fragment appears, so its position is awaited too.
        waitUntil { activity.findViewById<ViewPager>(R.id.vpMain).currentItem == 2 }
    }
}
