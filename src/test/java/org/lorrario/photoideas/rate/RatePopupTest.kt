/*
 * Robolectric tests of the rating popup on the Categories tab. The setup marks this as the second
 * start with the main tabs reached, switches to Categories and waits for the popup with its first
 * question. The tap helper clicks a button in the current tab and can wait for the popup title to
 * change. assertQuestionAndAnswerShown checks that the title and the answer text are fully on
 * screen after the expansion. Yes leads on to the Play Store page, and no leads to the feedback
 * screen.
 */
package org.lorrario.photoideas.rate

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.MainActivity
import org.lorrario.photoideas.freshSettings
import org.lorrario.photoideas.launchMain
import org.lorrario.photoideas.shownFragment
import org.lorrario.photoideas.tab
import org.lorrario.photoideas.ui.fragment.categories.CategoriesFragment
import org.lorrario.photoideas.ui.fragment.feedback.FeedbackFragment
import org.lorrario.photoideas.ui.fragment.home.HomeFragment
import org.lorrario.photoideas.waitFor
import org.lorrario.photoideas.waitUntil
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RatePopupTest {
    private lateinit var main: MainActivity
    private lateinit var title: TextView
    private lateinit var answer: TextView

    /** A user on the second start of the app opens the Categories tab, where the popup asks. */
    @Before
    fun openCategoriesOnSecondStart() {
        // Board 6 skips onboarding, and a show count of 2 marks this as the second start.
        freshSettings().apply { setBoard(6); setAppShowCount(2) }
        main = launchMain()
        waitUntil { main.tab() is HomeFragment }
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_category
        val popup = waitFor { main.tab() as? CategoriesFragment }.requireView().findViewById<View>(R.id.popupView)
        waitUntil { popup.visibility == View.VISIBLE }
        title = popup.findViewById(R.id.txtRatingTitle)
        answer = popup.findViewById(R.id.btnPositiveTitle)
        // The popup's first question must be rate_enjoying before any button is tapped.
        assertEquals(main.getString(R.string.rate_enjoying), title.text.toString())
        assertQuestionAndAnswerShown()
    }

    /** Once the popup has expanded, the question and an answer are on screen at their full height. */
    private fun assertQuestionAndAnswerShown() {
        // Advancing the main looper by one second lets the expansion finish before sizes are
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        listOf(title, answer).forEach {
            val shown = Rect()
            // Each view must be at least one line tall, visible on screen, and visible at its
            // whole height. A clipped or half-expanded popup gives a shorter visible rect.
            assertTrue(it.height >= it.lineHeight && it.getGlobalVisibleRect(shown) && shown.height() == it.height)
        }
    }

    /**
     * Clicks a button in the current tab. With thenTitle, it then waits for the popup title to
     * become that string, since the popup moves to its next question asynchronously.
     */
    private fun tap(button: Int, thenTitle: Int? = null) {
        main.tab()!!.requireView().findViewById<View>(button).performClick()
        thenTitle?.let { waitUntil { title.text.toString() == main.getString(it) } }
    }

    @Test
    fun enjoyingLeadsToThePlayStorePage() {
        // Yes to the first question turns the popup into the rating question, which is checked for
        // full size again.
        tap(R.id.btnPositive, R.string.rate_about_rating)
        assertQuestionAndAnswerShown()
        tap(R.id.btnPositive)
        val intent = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The second yes opens the store page for this app's own package.
        assertEquals("market://details?id=${main.packageName}", intent.dataString)
    }

    @Test
    fun notEnjoyingLeadsToFeedback() {
        // No to the first question turns the popup into the feedback question, and yes there opens
        // FeedbackFragment in the base host.
        tap(R.id.btnNegative, R.string.rate_give_feedback)
        tap(R.id.btnPositive)
        waitUntil { main.shownFragment(R.id.nav_base_host_fragment) is FeedbackFragment }
    }
}
