/*
 * Robolectric tests of the Home tab and of the Api client behind it. openHome launches
 * MainActivity and waits for the category blocks (rvCategories), and the tests then read the
 * top-categories list (rvMain) beside them. Requests records the server calls, so paging and
 * refresh can be asserted by path and offset. Refresh is fired by calling SwipeRefreshLayout's
 * private listener directly. One test rebinds the blocks adapter to one image per category to
 * check that reused rows hide their extra image views; the last calls Api.getHome outside any
 * screen.
 */
package org.lorrario.photoideas.catalogue

import android.view.View
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.generic.instance
import org.lorrario.photoideas.App
import org.lorrario.photoideas.R
import org.lorrario.photoideas.adapter.base.BaseSupportAdapter
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.Api
import org.lorrario.photoideas.startDevice
import org.lorrario.photoideas.tab
import org.lorrario.photoideas.ui.fragment.categories.CategoriesFragment
import org.lorrario.photoideas.ui.fragment.home.HomeFragment
import org.lorrario.photoideas.waitUntil
import org.robolectric.RobolectricTestRunner

/** Home: top categories (paged), new ideas, category blocks, last update; pull to refresh. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun homeShowsTheCatalogueLoadsMoreAndRefreshes() {
        val home = openHome()
        val top = home.list(R.id.rvMain)
        val blocks = home.list(R.id.rvCategories)
        // the first page's end is in view, so the second page follows and appends categories 11..20
        waitUntil { top.adapter?.itemCount == 20 }
        // Only a second-page request at offset 10 shows that the 20 items came from paging rather
        // than from one page.
        assertTrue(Requests.has("GET /categories/top/", "offset=10"))
        assertEquals((11..20).toList(), top.ids.drop(10))
        assertEquals(20, top.ids.distinct().size)
        assertEquals("Beach", top.texts().first())
        // Content descriptions begin with the image id and a semicolon, so 128 is the first new
        // idea, matching newIdeas in apiRestDecodesTheHomeReply.
        assertTrue(home.findViewById<ImageView>(R.id.img0).contentDescription.startsWith("128;"))
        assertEquals("Updated 2026-11-22", home.text(R.id.txtLastUpdate))
        // One block per category in the home reply, so four.
        assertEquals(4, blocks.adapter!!.itemCount)
        assertEquals("Portrait", blocks.texts(R.id.txtTitle).first())

        // Third page: scrolling to item 19 requests offset 20 and appends categories 21 and 22.
        top.pagesOn(19, 20, 2, "GET /categories/top/")
        assertEquals(listOf(21, 22), top.ids.drop(20))

        // Cleared so the checks below see only the requests made by the refresh.
        Requests.clear()
        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.sRefresh)
        // mListener is private in SwipeRefreshLayout. Calling it runs the same handler a pull
        // gesture would, with no touch events needed.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { Requests.has("GET /home/") && Requests.has("GET /categories/top/", "offset=0") }
        // After a refresh the list may hold one page or two, but the next assertion still requires
        // that no id appears twice.
        waitUntil { top.adapter?.itemCount ?: 0 in listOf(10, 20) && blocks.adapter?.itemCount == 4 && !refresh.isRefreshing }
        assertEquals(top.ids.size, top.ids.distinct().size)
        assertEquals("Beach", top.texts().first())
    }

    @Test
    fun aRowReboundToFewerImagesKeepsNoneOfTheEarlierOnes() {
        val blocks = openHome().list(R.id.rvCategories)
        waitUntil { blocks.childCount == 4 }
        val row = blocks.items.first()
        assertTrue(row.findViewById<View>(R.id.img3).isShown)
        @Suppress("UNCHECKED_CAST")
        val adapter = blocks.adapter as BaseSupportAdapter<Category>
        // Each category is replaced by a copy that keeps only its first image, so every row must
        // show just one image.
        adapter.list = adapter.list.map { Category(it.id, it.name, images = it.images!!.take(1)) }.toMutableList()
        // Waits for the rebind and the layout to settle before the rows are inspected.
        waitUntil { !blocks.hasPendingAdapterUpdates() && !blocks.isLayoutRequested }
        // The first row's view is reused, so any image views it showed before must now be hidden.
        assertTrue(blocks.items.contains(row))
        blocks.items.forEach {
            assertTrue(it.findViewById<View>(R.id.img1).isShown)
            // img2, img3 and their lock overlays belong to the second and third images, which the
            // rebound categories no longer have.
            assertTrue(listOf(R.id.img2, R.id.img3, R.id.imgLock2, R.id.imgLock3).none { id -> it.findViewById<View>(id).isShown })
        }
    }

    @Test
    fun homeComingBackFromAnotherTabShowsItsListsAndRefreshes() {
        val main = openHome()
        main.findViewById<View>(R.id.btnAll).performClick()
        waitUntil { main.tab() is CategoriesFragment }
        // Back from Categories returns to Home, and the wait below covers its fragment view being
        // created again.
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { main.tab() is HomeFragment && main.tab()!!.view != null }
        val top = main.tab()!!.list(R.id.rvMain)
        waitUntil { top.childCount > 0 }
        assertEquals("Beach", top.texts().first())
        Requests.clear()
        // Looked up in the current fragment's view rather than through the activity.
        val refresh = main.tab()!!.requireView().findViewById<SwipeRefreshLayout>(R.id.sRefresh)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { Requests.has("GET /home/") }
    }

    @Test
    fun apiRestDecodesTheHomeReply() {
        startDevice()
        val api: Api by App.kodein.instance()
        // Sent with an empty bearer token and a null third argument; the test checks only that the
        // JSON reply decodes into the expected fields.
        val home = runBlocking { api.getHome("application/json", "Bearer ", null, "en") }.body()!!.data!!
        assertEquals("2026-11-22", home.lastUpdated)
        assertEquals(listOf(128, 132, 136, 127, 131, 135, 126, 130), home.newIdeas.map { it.id })
        assertEquals(listOf("Portrait", "Couple", "Studio", "Kids"), home.categories.map { it.name })
        assertEquals(listOf(101, 102, 105, 111), home.categories[0].images!!.map { it.id })
    }
}
