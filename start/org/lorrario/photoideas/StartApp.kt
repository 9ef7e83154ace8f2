/*
 * Polls the navigation host's child fragment manager until a fixed deadline passes. It advances
 * the main looper between polls. When a new primary fragment appears, the looper runs for a settle
 * period and the fragment is checked again before it is captured. This means a screen that is
 * replaced at once is never saved. Capture draws the activity's decor view into a bitmap, and
 * texts() supplies the strings printed under it.
 */
package org.lorrario.photoideas

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.activity.MainActivity
import org.lorrario.photoideas.stubs.server.ApiStandIn
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): starts the API stand-in, then the app in Robolectric, its host here,
 * as Android would (App from the manifest, the launcher activity), and lets it run by itself. Each
 * screen it reaches is written as a PNG into the screens folder and its texts are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        ApiStandIn.start(8089)
        val dir = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }
        println("Screens go to ${dir.absolutePath}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_base_host_fragment) as NavHostFragment
        var shown: Any? = null
        var count = 0
        val end = System.currentTimeMillis() + RUN_MS
        while (System.currentTimeMillis() < end) {
            // With 0 ms, idleFor only runs tasks that are already due. After the first screen,
            // each turn moves the looper's clock 100 ms, so delayed posts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (shown == null) 0L else 100L))
            // The real sleep gives work on other threads time to finish and post its results to
            // the main looper.
            Thread.sleep(20)
            val fragment = host.childFragmentManager.primaryNavigationFragment ?: continue
            if (fragment === shown) continue
            shown = fragment
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SETTLE_MS))
            // A screen that was replaced during the settle time is skipped. Its successor is
            // caught on the next turn because it is not the same object as shown.
            if (host.childFragmentManager.primaryNavigationFragment !== fragment) continue
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // count is raised before it is used, so names start at 1, as in 1-<fragment
            // class>.png.
            val file = File(dir, "${++count}-${fragment.javaClass.simpleName}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen ${fragment.javaClass.simpleName} (${file.name}):")
            texts(root).forEach { println("  $it") }
        }
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view, or one with no area on screen, cuts off its whole subtree, so texts
        // inside hidden containers are never listed.
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    companion object {
        private const val RUN_MS = 20_000L
        private const val SETTLE_MS = 300L
    }
}
