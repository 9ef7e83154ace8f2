/*
 * Tests of the images screen reached from Home's top categories, of its filter chips and of an
 * image's detail. openBeach runs before each test and leaves images and grid pointing at Beach's
 * screen with its first page bound. Images are found by contentDescription, which starts with the
 * image id and a semicolon. image() searches only the grid's bound children, and openImage clicks
 * one and builds the detail activity that the click started.
 */
package org.lorrario.photoideas.catalogue

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.shownFragment
import org.lorrario.photoideas.ui.fragment.images.ImageFragment
import org.lorrario.photoideas.waitUntil
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A category's images (opened from Home's top categories), its filter chips, and an image's detail. */
@RunWith(RobolectricTestRunner::class)
class ImagesTest {
    /**
     * Both fields are set by openBeach before each test.
     */
    private lateinit var images: OtherActivity
    private lateinit var grid: RecyclerView

    @Before
    fun openBeach() {
        val home = openHome()
        val top = home.list(R.id.rvMain)
        waitUntil { top.childCount > 0 }
        top.item("Beach").performClick()
        images = home.openedScreen(R.id.navigation_images_filter)
        grid = images.findViewById(R.id.rvMain)
        // The subtitle carries the category's total of 23, while the grid holds only its first
        // page.
        waitEquals("23 ideas") { images.text(R.id.txtSubTitle) }
        waitUntil { grid.childCount > 0 }
    }

    /** The grid item showing image [id] (its views are described "id;category;author;lock;paid"). */
    private fun image(id: Int): View = grid.items.first { it.findViewById<View>(R.id.imgMain).contentDescription?.startsWith("$id;") == true }

    private fun openImage(id: Int): OtherActivity {
        image(id).findViewById<View>(R.id.imgMain).performClick()
        // The click starts a new OtherActivity, so the detail is built from the intent it started.
        return images.openedScreen(R.id.navigation_image)
    }

    @Test
    fun imagesPageAndOneOpensItsDetail() {
        assertEquals("Beach", images.text(R.id.txtTitle))
        assertEquals(20, grid.adapter!!.itemCount)
        // The last two fields of image 105's description are its lock and paid flags, and both are
        // true.
        assertTrue(image(105).findViewById<View>(R.id.imgMain).contentDescription.endsWith(";true;true"))
        // Related images are fetched by POST; scrolling to item 19 requests offset 20 and adds
        // three items, 144 to 146.
        grid.pagesOn(19, 20, 3, "POST /v2/images/related/")
        assertEquals(listOf(144, 145, 146), grid.ids.drop(20))

        grid.scrollToPosition(12)
        // Scrolling binds image 135's view, since image() only searches children that are
        // currently laid out.
        waitUntil { grid.items.any { it.findViewById<View>(R.id.imgMain).contentDescription?.startsWith("135;") == true } }

        val detail = openImage(135)
        assertTrue(detail.shownFragment(R.id.nav_other_host_fragment) is ImageFragment)
        waitEquals("Lea Hart") { detail.text(R.id.txtTitleAuthor) }
    }

    @Test
    fun aFilterChipNarrowsTheImagesAndTheCount() {
        val chips = images.list(R.id.rvFilter)
        waitUntil { chips.childCount > 1 }
        assertEquals(listOf("Portrait", "Street", "Couple"), chips.texts().take(3))
        // A user's pace: the grid's own next-page load ends first (a load still running when the
        // filter changes would overwrite the filtered list with its page)
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        chips.item("Portrait").performClick()
        // For Portrait, both the subtitle count and the grid size drop to 6. image(131) then
        // throws unless 131 is among the items shown.
        waitEquals("6 ideas 6") { images.text(R.id.txtSubTitle) + " " + grid.adapter?.itemCount }
        image(131)
    }

    @Test
    fun imageDetailShowsAuthorViewsCategoriesHintsAndSimilar() {
        val detail = openImage(115)
        // txtViews stays empty until the detail has loaded.
        waitUntil { detail.text(R.id.txtViews).isNotEmpty() }
        assertEquals("Lea Hart", detail.text(R.id.txtTitleAuthor))
        assertTrue(detail.text(R.id.txtViews).toInt() > 2116)
        assertEquals("115", detail.findViewById<View>(R.id.imgMain).contentDescription)
        val categories = detail.list(R.id.rvCategories)
        val hints = detail.list(R.id.rvHints)
        val similar = detail.list(R.id.rvMain)
        waitUntil { categories.childCount == 3 && hints.childCount > 0 && similar.childCount > 0 }
        assertEquals(listOf("Portrait", "Beach", "Fitness"), categories.texts())
        assertEquals(listOf("Don't stand square to the camera", "Shift the weight to the back leg"),
            hints.items.mapNotNull { it.findViewById<TextView>(R.id.txtPosing)?.text?.toString() }.take(2))
        // Similar images must not include the image being viewed.
        assertTrue(similar.items.all { it.findViewById<View>(R.id.imgMain).contentDescription?.startsWith("115;") == false })
    }
}
