/*
 * Robolectric tests for bookmarking images and for the My Ideas tab, which lists the categories of
 * bookmarked images with a count for each and a total, and filters them by a search field.
 * openImage starts OtherActivity on an image's detail screen straight from an intent. The tests
 * bookmark either by tapping the favorite icon there or by calling ImageUseCase directly. Before
 * each test the device and settings are reset. openMyIdeas then launches the main activity, waits
 * for Home, switches the bottom navigation to the ideas tab and waits for its list to fill, so
 * assertions only read a loaded list.
 */
package org.lorrario.photoideas.ideas

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.freshSettings
import org.lorrario.photoideas.launchMain
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.shownFragment
import org.lorrario.photoideas.signUpByEmail
import org.lorrario.photoideas.startDevice
import org.lorrario.photoideas.tab
import org.lorrario.photoideas.ui.fragment.home.HomeFragment
import org.lorrario.photoideas.ui.fragment.myideas.MyIdeasFragment
import org.lorrario.photoideas.ui.fragment.signin.SignInFragment
import org.lorrario.photoideas.ui.model.images.ImageUseCase
import org.lorrario.photoideas.ui.model.images.ImageViewState
import org.lorrario.photoideas.waitFor
import org.lorrario.photoideas.util.board
import org.lorrario.photoideas.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An image's detail screen in OtherActivity, opened as a tap on it in a category does, once loaded. */
fun openImage(id: Int): OtherActivity {
    // The id serves both as the image id and in its file path, so each id asks for its own file.
    val image = Image(id, false, "http://127.0.0.1:8089/files/image/$id.png", "image")
    val intent = Intent(RuntimeEnvironment.getApplication(), OtherActivity::class.java).putExtra("openScreen", R.id.navigation_image)
        .putExtra("argument_extra", image).putExtra("argument_origin", "ImagesFragment")
    // setup() runs the activity through create, start and resume, so the detail fragment is
    // attached before the wait below polls its views.
    val activity = Robolectric.buildActivity(OtherActivity::class.java, intent).setup().get()
    // The author title is filled only once the image's details have arrived. The safe calls cover
    // polls made before the view or its text exists.
    waitUntil { activity.findViewById<TextView>(R.id.txtTitleAuthor)?.text?.isNotEmpty() == true }
    return activity
}

/** Bookmarks, My Ideas (the main tab) and its search. */
@RunWith(RobolectricTestRunner::class)
class MyIdeasTest {
    @Before
    fun start() {
        startDevice()
        // A board value of 6 makes launchMain land on the main tabs. With fresh settings left
        // alone, the app opens onboarding instead, as StartFlowTest checks.
        freshSettings().board = 6
    }

    private fun openMyIdeas(): MyIdeasFragment {
        val main = launchMain()
        // The bottom navigation is switched only after Home is shown, so the main tabs are already
        // in place when the ideas item is selected.
        waitUntil { main.tab() is HomeFragment }
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_ideas
        val tab = waitFor { main.tab() as? MyIdeasFragment }
        // At least one row must be laid out, so the texts and totals read below come from the
        // loaded list.
        waitUntil { list(tab).childCount > 0 }
        return tab
    }

    private fun list(tab: MyIdeasFragment) = tab.requireView().findViewById<RecyclerView>(R.id.rvMain)
    /**
     * Reads the given TextView of each child currently attached to the list, in screen order. Rows
     * scrolled off screen are not children, so they are not returned.
     */
    private fun texts(tab: MyIdeasFragment, id: Int) = list(tab).run { (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() } }
    /**
     * Returns the first txtSubTitle found in the tab's view tree, which the tests treat as the
     * total count of bookmarked ideas.
     */
    private fun total(tab: MyIdeasFragment) = tab.requireView().findViewById<TextView>(R.id.txtSubTitle).text.toString()

    @Test
    fun signedOutBookmarkOpensSignIn() {
        // No sign-up happens here, so the user is signed out when the favorite icon is tapped.
        val activity = openImage(101)
        activity.findViewById<ImageView>(R.id.imgFavorite).performClick()
        // Instead of bookmarking, the tap replaces the detail screen in the same host with the
        // sign-in screen, which shows a close button.
        waitUntil { activity.shownFragment(R.id.nav_other_host_fragment) is SignInFragment }
        assertTrue(activity.findViewById<ImageView>(R.id.imgClose).isShown)
    }

    @Test
    fun bookmarkIsListedUnderMyIdeas() {
        signUpByEmail()
        val favorite = openImage(102).findViewById<ImageView>(R.id.imgFavorite)
        favorite.performClick()
        // Selection flips asynchronously once the bookmark is saved; opening My Ideas earlier
        // could read a list without it.
        waitUntil { favorite.isSelected }
        val tab = openMyIdeas()
        // Image 102 belongs to three categories, each listed once. The total is one image, so the
        // singular form is shown.
        assertEquals(listOf("Portrait", "Couple", "Street"), texts(tab, R.id.txtTitle))
        assertEquals("1 idea", total(tab))
    }

    @Test
    fun categoriesWithCountsAndSearch() {
        signUpByEmail()
        // bookmark returns a channel, and consumeEach drains it, so each bookmark has finished
        // before the next starts and before the tab opens. Image 101 adds Family and a second
        // Portrait entry to 102's categories.
        runBlocking { listOf(101, 102).forEach { ImageUseCase().bookmark(ImageViewState(model = ImageFull(it))).consumeEach { } } }
        val tab = openMyIdeas()
        assertEquals(listOf("Portrait", "Couple", "Family", "Street"), texts(tab, R.id.txtTitle))
        // Portrait holds both images, so it reads 2 ideas while the other three hold one each. The
        // total counts images, not category entries, so it is 2 rather than 5.
        assertEquals(listOf("2 ideas", "1 idea", "1 idea", "1 idea"), texts(tab, R.id.txtSubTitle))
        assertEquals("2 ideas", total(tab))
        tab.requireView().findViewById<EditText>(R.id.edtSearch).setText("fam")
        // Lowercase "fam" still matches Family, so the filter ignores case. The list changes
        // asynchronously, hence the wait.
        waitUntil { texts(tab, R.id.txtTitle) == listOf("Family") }
        // With only Family left, the total drops to its single image, 101.
        assertEquals("1 idea", total(tab))
    }
}
