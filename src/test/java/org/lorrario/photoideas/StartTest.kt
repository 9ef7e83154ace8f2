/*
 * Checks that MainActivity, once created and started, shows SplashFragment in its base navigation
 * host, with the loading image visible and a visible, non-empty title.
 */
package org.lorrario.photoideas

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.activity.MainActivity
import org.lorrario.photoideas.ui.fragment.splash.SplashFragment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun mainActivityShowsSplash() {
        // The splash's views come with the activity's start; its 2.5 s wait runs from there.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().get()
        // idle() runs only the tasks that are due now and does not move the clock, so the splash's
        // timed move on has not happened yet.
        shadowOf(Looper.getMainLooper()).idle()
        // The host's primary navigation fragment is the one on screen.
        assertTrue(activity.shownFragment(R.id.nav_base_host_fragment) is SplashFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imgLoad).visibility)
        val title = activity.findViewById<TextView>(R.id.txtTitle)
        assertEquals(View.VISIBLE, title.visibility)
        assertTrue(title.text.isNotEmpty())
    }
}
