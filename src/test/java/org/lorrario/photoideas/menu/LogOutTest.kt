/*
 * Robolectric test that a signed-in user can log out from Home's menu. After sign-up and launch,
 * the menu's log-out entry is visible and tapping it signs out and brings back the signed-out
 * navigation. Reopening the menu on the rebuilt Home no longer shows log-out.
 */
package org.lorrario.photoideas.menu

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.freshSettings
import org.lorrario.photoideas.launchMain
import org.lorrario.photoideas.signUpByEmail
import org.lorrario.photoideas.startStandIn
import org.lorrario.photoideas.tab
import org.lorrario.photoideas.ui.fragment.home.HomeFragment
import org.lorrario.photoideas.util.isAuth
import org.lorrario.photoideas.waitUntil
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogOutTest {

    @Test
    fun logOutFromTheMenuSignsOutAndReturnsToMain() {
        startStandIn()
        val setting = freshSettings()
        // Signing up before launch makes the main activity start signed in, with the ideas tab in
        // its bottom navigation.
        signUpByEmail("Menu")
        setting.setBoard(6)
        val main = launchMain()
        waitUntil { main.tab() is HomeFragment }
        // The ideas item is asserted while signed in; after log-out, the log-in item is waited for
        // instead.
        assertNotNull(main.findViewById<BottomNavigationView>(R.id.navView).menu.findItem(R.id.navigation_ideas))
        val logOut = main.findViewById<View>(R.id.btnLogOut)

        main.tab()!!.requireView().findViewById<View>(R.id.btnMenu).performClick()
        assertEquals(View.VISIBLE, logOut.visibility)
        logOut.performClick()
        // Sign-out and the navigation rebuild happen asynchronously, so both are polled together.
        // The safe calls cover the moment a view or item is not yet there.
        waitUntil { !setting.isAuth() && main.findViewById<BottomNavigationView>(R.id.navView)?.menu?.findItem(R.id.navigation_log_in) != null }
        waitUntil { main.tab() is HomeFragment }

        // The menu button is looked up again because Home may be a new fragment after log-out. It
        // is clicked only once it is enabled.
        val menuButton = main.tab()!!.requireView().findViewById<View>(R.id.btnMenu)
        waitUntil { menuButton.isEnabled }
        menuButton.performClick()
        assertEquals(View.GONE, logOut.visibility)
    }
}
