/*
 * Robolectric checks of the app's resources. Every generated view-binding class is found next to
 * ActivityMainBinding, loaded and inflated with a plain AppCompatActivity's inflater, and must
 * yield a root view. Each of the three navigation graphs is inflated with a fragment navigator
 * added. Its node count is compared with the XML, and each destination's class is loaded.
 */
package org.lorrario.photoideas.ui

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.databinding.ActivityMainBinding
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParser
import java.io.File

/** Issue 9: every layout inflates through its binding class; every navigation graph inflates whole. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    /**
     * The activity is only created, which is enough for a layout inflater and a fragment manager.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()

    @Test
    fun everyBindingInflates() {
        // The directory holding ActivityMainBinding's class file also holds the other generated
        // binding classes, which are found by file name.
        val dir = File(ActivityMainBinding::class.java.getResource("ActivityMainBinding.class")!!.toURI()).parentFile!!
        val bindings = dir.list()!!.filter { it.endsWith("Binding.class") }
            .map { Class.forName("${ActivityMainBinding::class.java.`package`.name}.${it.removeSuffix(".class")}") }
        // A floor of 40 keeps the test from passing when the directory holds few or no bindings.
        assertTrue(bindings.size >= 40)
        bindings.forEach {
            // Each binding's static inflate(LayoutInflater) is invoked with a null receiver. A
            // layout that cannot inflate throws here.
            val binding = it.getMethod("inflate", LayoutInflater::class.java).invoke(null, activity.layoutInflater)
            assertNotNull(it.simpleName, (binding as ViewBinding).root)
        }
    }

    @Test
    fun everyGraphInflatesWithItsScreens() {
        val controller = NavController(activity)
        // NavController has no fragment navigator of its own, and fragment destinations need one
        // to inflate.
        controller.navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
        listOf(R.navigation.nav_base, R.navigation.nav_main, R.navigation.nav_other).forEach { res ->
            val graph = controller.navInflater.inflate(res)
            val xml = activity.resources.getXml(res)
            var declared = 0
            // Counts start tags at depth 2, the direct children of the root navigation element, to
            // compare with the inflated graph's node count.
            while (xml.next() != XmlPullParser.END_DOCUMENT) if (xml.eventType == XmlPullParser.START_TAG && xml.depth == 2) declared++
            assertNotNull(graph.findNode(graph.startDestination))
            assertEquals(declared, graph.count())
            graph.forEach {
                // Fragment destinations must name Fragment subclasses, and activity destinations
                // must name a loadable class. Any other destination type fails the test.
                when (it) {
                    is FragmentNavigator.Destination -> assertTrue(Fragment::class.java.isAssignableFrom(Class.forName(it.className)))
                    is ActivityNavigator.Destination -> assertNotNull(it.component?.let { c -> Class.forName(c.className) })
                    else -> throw AssertionError("unexpected destination $it")
                }
            }
        }
    }
}
