/*
 * Robolectric tests of the Terms link on the sign-in screen. tapTerms opens OtherActivity at
 * sign-in, finds the clickable span that starts where the Terms text starts, clicks it and returns
 * the intent it started. When a browser with a Custom Tabs service is registered, that intent
 * views the terms page in that browser's package with a Custom Tabs session. Without one, the
 * intent reopens OtherActivity, whose Source screen is titled with the Terms text and loads the
 * page in a WebView. The web view then follows further links itself.
 */
package org.lorrario.photoideas.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.shownFragment
import org.lorrario.photoideas.startDevice
import org.lorrario.photoideas.ui.fragment.signin.SignInFragment
import org.lorrario.photoideas.ui.fragment.source.SourceFragment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 21: the Terms link of the sign-in screen, in a browser's Custom Tab or in the app's Source screen. */
@RunWith(RobolectricTestRunner::class)
class LinksTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The page the Terms link is expected to open, both in a browser and in the web view.
     */
    private val terms = "https://www.sample-app.example/terms.html"

    /** Opens OtherActivity at the sign-in screen (issue 7: "openScreen" picks the screen) and taps Terms. */
    private fun tapTerms(): Intent {
        startDevice()
        val intent = Intent(app, OtherActivity::class.java).putExtra("openScreen", R.id.navigation_signin)
        val activity = Robolectric.buildActivity(OtherActivity::class.java, intent).setup().get()
        // The openScreen extra alone must put SignInFragment in the other host.
        assertTrue(activity.shownFragment(R.id.nav_other_host_fragment) is SignInFragment)
        val text = activity.findViewById<TextView>(R.id.txtOther)
        // Of the text's clickable spans, the one starting at the first occurrence of the Terms
        // string is taken. first throws when no span starts there, including when the string is
        // absent and indexOf gives -1.
        val link = (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
            .first { (text.text as Spanned).getSpanStart(it) == text.text.indexOf(app.getString(R.string.sign_in_terms)) }
        // The span's onClick is called directly instead of through a simulated touch.
        link.onClick(text)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun browserShowsLinkInCustomTab() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        // Registers a browser activity for viewable http and https links. In the same package it
        // registers a service answering the Custom Tabs connection action, which marks a browser
        // as Custom Tabs capable.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http"); addDataScheme("https")
            })
            val tabs = ComponentName(browser.packageName, "org.example.browser.Tabs")
            addServiceIfNotPresent(tabs)
            addIntentFilterForService(tabs, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
        }
        val started = tapTerms()
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(terms, started.dataString)
        // The intent is pinned to the registered browser's package.
        assertEquals(browser.packageName, started.`package`)
        // The session extra marks a Custom Tabs intent rather than a plain view.
        assertTrue(started.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    @Test
    fun withoutBrowserLinkOpensSourceScreen() {
        // With no browser registered, the tap falls back to the app's own screen.
        val started = tapTerms()
        assertEquals(OtherActivity::class.java.name, started.component?.className)
        val source = Robolectric.buildActivity(OtherActivity::class.java, started).setup().get()
        assertTrue(source.shownFragment(R.id.nav_other_host_fragment) is SourceFragment)
        assertEquals(app.getString(R.string.sign_in_terms), source.findViewById<Toolbar>(R.id.toolbar).title)
        val web = source.findViewById<WebView>(R.id.wvMain)
        assertEquals(terms, shadowOf(web).lastLoadedUrl)
        // a link tapped in the page is followed by the web view itself
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://www.sample-app.example/privacy.html")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // shouldOverrideUrlLoading returning false leaves the load to the WebView, so the link
        // opens inside the Source screen.
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
    }
}
