/*
 * A single test that opens Home, switches to the Categories tab with btnAll, and checks the grid's
 * first page, its paging and the screen a category opens. pagesOn drives the second page:
 * scrolling to item 19, the last of the first 20, must send a request at offset 20 that appends
 * exactly two items and keeps the earlier ids in order.
 */
package org.lorrario.photoideas.catalogue

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.tab
import org.lorrario.photoideas.ui.fragment.categories.CategoriesFragment
import org.lorrario.photoideas.waitUntil
import org.robolectric.RobolectricTestRunner

/** The Categories tab: a two-column grid of every category, paged, each opening its images. */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest {

    @Test
    fun gridShowsEveryCategoryPagesAndOpensOne() {
        val main = openHome()
        main.findViewById<View>(R.id.btnAll).performClick()
        waitUntil { main.tab() is CategoriesFragment }
        val grid = main.tab()!!.list(R.id.rvMain)
        // The first page holds 20 categories; childCount > 0 also waits for bound views, so their
        // texts can be read.
        waitUntil { grid.adapter?.itemCount == 20 && grid.childCount > 0 }
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("Portrait", "Couple"), grid.texts(R.id.txtTitle).take(2))
        assertEquals(listOf("11 ideas", "8 ideas"), grid.texts(R.id.txtSubTitle).take(2))

        grid.pagesOn(19, 20, 2, "GET /categories/?")
        assertEquals(listOf(21, 22), grid.ids.drop(20))

        // Scrolls back to the top so the Portrait item is bound to a view again before it is
        // clicked.
        grid.scrollToPosition(0)
        waitUntil { grid.texts(R.id.txtTitle).contains("Portrait") }
        grid.item("Portrait", R.id.txtTitle).performClick()
        // The click starts OtherActivity on the images filter screen, whose title and subtitle
        // repeat the category's name and count.
        val images = main.openedScreen(R.id.navigation_images_filter)
        waitEquals("Portrait 11 ideas") { images.text(R.id.txtTitle) + " " + images.text(R.id.txtSubTitle) }
    }
}
