/*
 * Tests of the search screen opened from Home's search field. openSearch waits until the
 * SuggestsFragment list holds at least 20 popular categories. Typing into edtSearch switches the
 * list to matching categories, and clearing switches it back. The list's direction tells the modes
 * apart: horizontal for popular categories, vertical for matches. txtTitleDefault is shown only in
 * the popular mode, and txtNoData only when a query matches nothing.
 */
package org.lorrario.photoideas.catalogue

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.MainActivity
import org.lorrario.photoideas.shownFragment
import org.lorrario.photoideas.ui.fragment.suggests.SuggestsFragment
import org.lorrario.photoideas.waitUntil
import org.robolectric.RobolectricTestRunner

/** Search from Home: popular categories with no query, matching ones for a query. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private lateinit var main: MainActivity
    private lateinit var search: SuggestsFragment

    @Before
    fun openSearch() {
        main = openHome()
        main.findViewById<View>(R.id.vSearch).performClick()
        waitUntil { main.shownFragment(R.id.nav_base_host_fragment) is SuggestsFragment }
        search = main.shownFragment(R.id.nav_base_host_fragment) as SuggestsFragment
        // At least 20 rather than exactly, since more pages may have loaded by the time of the
        // check.
        waitUntil { search.list(R.id.rvMain).adapter?.itemCount ?: 0 >= 20 }
    }

    private fun view(id: Int) = search.requireView().findViewById<View>(id)
    /**
     * setText fires the field's text watchers, just as typing does.
     */
    private fun type(text: String) = (view(R.id.edtSearch) as EditText).setText(text)
    private fun orientation() = (search.list(R.id.rvMain).layoutManager as LinearLayoutManager).orientation

    @Test
    fun popularThenMatchesThenOpensTheCategory() {
        assertTrue(view(R.id.txtTitleDefault).isShown)
        assertEquals(LinearLayoutManager.HORIZONTAL, orientation())
        waitUntil { search.list(R.id.rvMain).childCount > 0 }
        assertEquals(listOf("Beach", "Portrait"), search.list(R.id.rvMain).texts(R.id.txtTitle).take(2))

        type("it")
        // Three matches for "it". Waiting on both the adapter count and the bound children keeps
        // titles from the old popular list from being read.
        waitUntil { search.list(R.id.rvMain).adapter?.itemCount == 3 && search.list(R.id.rvMain).childCount == 3 }
        assertEquals(LinearLayoutManager.VERTICAL, orientation())
        assertEquals(View.GONE, view(R.id.txtTitleDefault).visibility)
        assertEquals(listOf("Portrait", "Fitness", "Night city"), search.list(R.id.rvMain).texts(R.id.txtTitle))
        // The query reaches the categories endpoint as search=it.
        assertTrue(Requests.has("GET /categories/?", "search=it"))

        search.list(R.id.rvMain).item("Fitness", R.id.txtTitle).performClick()
        val images = main.openedScreen(R.id.navigation_images_filter)
        waitEquals("Fitness 5 ideas") { images.text(R.id.txtTitle) + " " + images.text(R.id.txtSubTitle) }
    }

    @Test
    fun noMatchShowsNoDataAndClearBringsBackPopular() {
        type("zzz")
        waitUntil { view(R.id.txtNoData).isShown }
        // A missing adapter counts as an empty list.
        assertEquals(0, search.list(R.id.rvMain).adapter?.itemCount ?: 0)
        view(R.id.imgClear).performClick()
        // Clearing restores the popular mode, with its title and at least 20 categories.
        waitUntil { view(R.id.txtTitleDefault).isShown && search.list(R.id.rvMain).adapter?.itemCount ?: 0 >= 20 }
        assertEquals(View.GONE, view(R.id.txtNoData).visibility)
    }
}
