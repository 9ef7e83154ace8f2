package org.lorrario.photoideas

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.lorrario.photoideas.activity.MainActivity
import org.lorrario.photoideas.util.SettingPrefs
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The app's settings, emptied: SettingPrefs keeps one instance per JVM, so each test starts it afresh. */
fun freshSettings(): SettingPrefs = SettingPrefs.get(RuntimeEnvironment.getApplication()).also { it.clear() }

/** Starts the stand-in and launches MainActivity as a user does. */
fun launchMain(): MainActivity {
    startStandIn()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** The tab MainFragment shows now (its nested host). */
fun FragmentActivity.tab(): Fragment? = (shownFragment(R.id.nav_base_host_fragment)?.childFragmentManager
    ?.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment

/** Waits until [get] gives a value, and returns it. */
fun <T : Any> waitFor(get: () -> T?): T {
    var v: T? = null
    waitUntil { get().also { v = it } != null }
    return v!!
}
