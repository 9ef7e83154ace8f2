package org.lorrario.photoideas

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_base_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SplashFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imgLoad).visibility)
        assertTrue(activity.findViewById<TextView>(R.id.txtTitle).isShown)
    }
}
