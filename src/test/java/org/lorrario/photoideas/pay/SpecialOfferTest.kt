/*
 * Robolectric tests of the special offer that Home opens on its own. In the first test, both offer
 * timestamps are set six minutes in the past before launch. Home then starts the special pay
 * screen and the first-show stamp is reset to 0. The screen, built from the captured intent, shows
 * a year price, a month price and its subtitle. With fresh settings, the first visit only records
 * a first-show time and starts nothing.
 */
package org.lorrario.photoideas.pay

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.freshSettings
import org.lorrario.photoideas.launchMain
import org.lorrario.photoideas.tab
import org.lorrario.photoideas.ui.fragment.home.HomeFragment
import org.lorrario.photoideas.waitFor
import org.lorrario.photoideas.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpecialOfferTest {

    @Test
    fun shownOnHomeAfterItsIntervalWithTwoPlans() {
        val setting = freshSettings()
        // Six minutes back is old enough for the offer's interval to have passed on launch.
        val firstSeen = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(6)
        setting.setBoard(6)
        setting.setSpecialFirstShow(firstSeen)
        setting.setSpecialShow(firstSeen)
        val main = launchMain()
        waitUntil { main.tab() is HomeFragment }
        val intent = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(R.id.navigation_pay_special, intent.getIntExtra("openScreen", 0))
        // Showing the offer clears the first-show stamp to 0.
        assertEquals(0L, setting.getSpecialFirstShow())

        val offer = Robolectric.buildActivity(OtherActivity::class.java, intent).setup().get()
        fun cost(card: Int) = offer.findViewById<View>(card).findViewById<TextView>(R.id.txtCost).text.toString()
        // Prices load asynchronously, so the year price is awaited before the month price is read.
        waitUntil { cost(R.id.psbYear).contains("8.95") }
        assertTrue(cost(R.id.psbMouth).contains("4.95"))
        assertEquals(offer.getString(R.string.pay_wall_special_mega_order),
            offer.findViewById<TextView>(R.id.txtSubTitle).text.toString())
    }

    @Test
    fun firstVisitOnlyStartsTheInterval() {
        val setting = freshSettings()
        setting.setBoard(6)
        val main = launchMain()
        // Home must have loaded at least ten items, so the check below runs after the point where
        // the offer would have been started.
        waitUntil { (main.tab() as? HomeFragment)?.view?.findViewById<RecyclerView>(R.id.rvMain)?.adapter?.itemCount ?: 0 >= 10 }
        assertNull(shadowOf(main).nextStartedActivity)
        // A positive stamp shows the interval has begun counting from this visit.
        assertTrue(setting.getSpecialFirstShow() > 0)
    }
}
