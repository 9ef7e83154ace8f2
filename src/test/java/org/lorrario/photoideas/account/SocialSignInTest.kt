package org.lorrario.photoideas.account

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.webkit.WebView
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.freshSettings
import org.lorrario.photoideas.ideas.openImage
import org.lorrario.photoideas.shownFragment
import org.lorrario.photoideas.startDevice
import org.lorrario.photoideas.ui.fragment.images.ImageFragment
import org.lorrario.photoideas.ui.fragment.signin.InstagrammFragment
import org.lorrario.photoideas.ui.fragment.signin.SignInFragment
import org.lorrario.photoideas.util.SettingPrefs
import org.lorrario.photoideas.util.isAuth
import org.lorrario.photoideas.waitFor
import org.lorrario.photoideas.waitUntil
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.net.UnknownHostException

/**
 * This property holds the JSON body that /me returns, and the same name with ".set" marks the
 * stream handler as installed.
 */
private const val GRAPH_ME = "test.facebook.graph.me"

/**
 * Facebook's Graph API answers /me with the profile in the system property [GRAPH_ME] (the test stands in for
 * Facebook); any other https host stays unreachable, as everywhere here. Set once per JVM.
 */
private fun facebookGraphFromTest() {
    // URL.setURLStreamHandlerFactory can be set only once per JVM and throws on a second call. A
    // system property, which outlives the per-sandbox class loaders, guards it.
    if (System.getProperty("$GRAPH_ME.set") != null) return
    System.setProperty("$GRAPH_ME.set", "1")
    URL.setURLStreamHandlerFactory { protocol ->
        if (protocol != "https") null else object : URLStreamHandler() {
            override fun openConnection(u: URL): URLConnection {
                // Only paths ending in /me on graph.facebook.com are answered. A path such as
                // /x/me passes, while /x/me/permissions gets UnknownHostException.
                if (u.host != "graph.facebook.com" || !u.path.endsWith("/me")) throw UnknownHostException(u.host)
                return object : HttpURLConnection(u) {
                    override fun connect() {}
                    override fun disconnect() {}
                    override fun usingProxy() = false
                    override fun getResponseCode() = 200
                    // The property is read on each connection, so a test only needs to set it
                    // before the login starts.
                    override fun getInputStream() = System.getProperty(GRAPH_ME)!!.byteInputStream()
                }
            }
        }
    }
}

/** Sign-in through the social networks, from the sign-in screen a signed-out bookmark opens. */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {
    private lateinit var activity: OtherActivity

    @Before
    fun openSignIn() {
        startDevice()
        // The settings are emptied before image 104 opens, so the bookmark tap finds the user
        // signed out.
        freshSettings()
        // openImage comes from the ideas tests. Tapping the bookmark while signed out leads to
        // sign-in.
        activity = openImage(104)
        activity.findViewById<View>(R.id.imgFavorite).performClick()
        waitUntil { activity.shownFragment(R.id.nav_other_host_fragment) is SignInFragment }
    }

    private fun signedIn() = SettingPrefs.get(activity).isAuth()

    @Test
    fun googleAccountSignsIn() {
        activity.findViewById<View>(R.id.btnGoogle).performClick()
        // The Google sign-in intent is started for a result, and waitFor returns it once it has
        // been started.
        val request = waitFor { shadowOf(activity).nextStartedActivityForResult }
        val n = System.nanoTime()
        val account = GoogleSignInAccount.zab("""{"id":"g$n","tokenId":"t$n","email":"g$n@example.com","displayName":"Gina",
            "expirationTime":"${Long.MAX_VALUE / 1000}","obfuscatedIdentifier":"o$n","grantedScopes":[]}""")
        // The result goes back for the same intent, carrying the account under the
        // googleSignInAccount extra.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        waitUntil { signedIn() && activity.shownFragment(R.id.nav_other_host_fragment) is ImageFragment }
    }

    @Test
    fun facebookLoginSignsIn() {
        val n = System.nanoTime()
        // Sets the profile that /me will return before the login starts the Graph request.
        System.setProperty(GRAPH_ME, """{"id":"f$n","email":"f$n@example.com","first_name":"Fay","last_name":"Lee"}""")
        facebookGraphFromTest()
        activity.findViewById<View>(R.id.btnFacebook).performClick()
        val login = waitFor { shadowOf(activity).nextStartedActivityForResult }
        // The login request is taken from the started intent so that the built result can refer to
        // it.
        val request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")
        // A token as if the Facebook app had granted it, with the email and public_profile
        // permissions.
        val token = AccessToken("t$n", FacebookSdk.getApplicationId(), "f$n", listOf("email", "public_profile"), null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        val result = Parcel.obtain().run { // LoginClient.Result.createTokenResult(request, token), which is not public
            // The fields are written in the order the class's creator reads them: class name,
            // code, token, two null strings, the request, then two ints.
            writeString("com.facebook.login.LoginClient\$Result"); writeString("SUCCESS"); writeParcelable(token, 0)
            writeString(null); writeString(null); writeParcelable(request, 0); writeInt(-1); writeInt(-1)
            // Rewinds the parcel, so readParcelable starts at the class name written first.
            setDataPosition(0)
            readParcelable<Parcelable>(javaClass.classLoader)
        }
        // The built result goes back for the login intent under the key LoginFragment reads.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
        waitUntil { signedIn() && activity.shownFragment(R.id.nav_other_host_fragment) is ImageFragment }
    }

    @Test
    fun instagramRedirectCodeSignsIn() {
        activity.findViewById<View>(R.id.btnInstagram).performClick()
        waitUntil { activity.shownFragment(R.id.nav_other_host_fragment) is InstagrammFragment }
        val web = activity.findViewById<WebView>(R.id.wvMain)
        val page = shadowOf(web).lastLoadedUrl
        assertTrue(page, page.contains("/instagram/oauth/authorize?"))
        val redirect = (URL(page).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.getHeaderField("Location")
        // The redirect URL goes to the fragment's WebViewClient as if that page had finished
        // loading in the WebView.
        shadowOf(web).webViewClient.onPageFinished(web, redirect)
        waitUntil { signedIn() && activity.shownFragment(R.id.nav_other_host_fragment) is ImageFragment }
    }
}
