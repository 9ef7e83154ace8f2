package org.lorrario.photoideas.catalogue

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.MainActivity
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.adapter.base.BaseSupportAdapter
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.startDevice
import org.junit.Assert.assertEquals
import org.lorrario.photoideas.util.SettingPrefs
import org.lorrario.photoideas.util.board
import org.lorrario.photoideas.waitUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.PrintStream
import java.util.Collections

/** The requests the stand-in answered ("GET /home/ -> 200"), read from its console. */
object Requests {
    private val lines = Collections.synchronizedList(ArrayList<String>())

    init {
        System.setOut(object : PrintStream(System.out, true) {
            override fun println(x: Any?) { note(x.toString()); super.println(x) }
            override fun println(x: String?) { note(x); super.println(x) }
        })
    }

    private fun note(x: String?) { if (x?.startsWith("[api stand-in]") == true) lines += x }
    fun clear() = lines.clear()
    fun has(vararg parts: String) = synchronized(lines) { lines.any { l -> parts.all { it in l } } }
}

/** Waits until [actual] gives [expected]; fails with the last value it gave. */
fun <T> waitEquals(expected: T, actual: () -> T) {
    try { waitUntil { actual() == expected } } catch (e: AssertionError) { assertEquals(expected, actual()) }
}

/** A returning user (onboarding done) opens the app: the main tabs with Home loaded. */
fun openHome(): MainActivity {
    Requests.clear()
    startDevice()
    SettingPrefs.get(RuntimeEnvironment.getApplication()).board = 6
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    waitUntil { activity.findViewById<RecyclerView>(R.id.rvCategories)?.adapter?.itemCount ?: 0 > 0 }
    return activity
}

/** The OtherActivity screen [screen] that this activity started, opened as the app asked for it. */
fun Activity.openedScreen(screen: Int): OtherActivity {
    var intent: Intent? = null
    waitUntil { shadowOf(this).nextStartedActivity?.let { if (it.getIntExtra("openScreen", 0) == screen) intent = it }; intent != null }
    return Robolectric.buildActivity(OtherActivity::class.java, intent).setup().get()
}

fun Fragment.list(id: Int): RecyclerView = requireView().findViewById(id)

fun Activity.list(id: Int): RecyclerView = findViewById(id)

val RecyclerView.items: List<View> get() = (0 until childCount).map { getChildAt(it) }

/** The shown item whose [id] view (or itself, for 0) reads [text]. */
fun RecyclerView.item(text: String, id: Int = 0): View =
    items.first { ((if (id == 0) it else it.findViewById<View>(id)) as TextView).text.toString() == text }

/** The ids of every item the list holds, loaded pages included. */
val RecyclerView.ids: List<Int> get() = (adapter as BaseSupportAdapter<*>).list.map { (it as? Category)?.id ?: (it as Image).id }

/** Scrolls to [position], waits for the next page at [offset], and checks it appended [added] new items. */
fun RecyclerView.pagesOn(position: Int, offset: Int, added: Int, vararg request: String) {
    val before = ids
    scrollToPosition(position)
    waitUntil { Requests.has(*request, "offset=$offset") }
    waitEquals(before.size + added) { adapter?.itemCount }
    assertEquals(before, ids.take(before.size))
    assertEquals(ids.size, ids.distinct().size)
}

fun RecyclerView.texts(id: Int = 0): List<String> =
    items.map { (if (id == 0) it else it.findViewById<View>(id)) as TextView }.map { it.text.toString() }

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()
