package org.lorrario.photoideas.account

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.freshSettings
import org.lorrario.photoideas.shownFragment
import org.lorrario.photoideas.startDevice
import org.lorrario.photoideas.stubs.server.ApiStandIn
import org.lorrario.photoideas.ui.fragment.code.CodeInFragment
import org.lorrario.photoideas.ui.fragment.signin.SignInFragment
import org.lorrario.photoideas.ui.fragment.signupin.SignUpInFragment
import org.lorrario.photoideas.util.SettingPrefs
import org.lorrario.photoideas.util.isAuth
import org.lorrario.photoideas.util.logOut
import org.lorrario.photoideas.signUpByEmail
import org.lorrario.photoideas.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Sign-up and log-in by e-mail code, from the sign-in screen a paywall or bookmark opens. */
@RunWith(RobolectricTestRunner::class)
class EmailSignTest {
    private lateinit var activity: OtherActivity

    @Before
    fun openSignIn() {
        startDevice()
        // The settings are emptied before the activity is built, so no sign-in from an earlier
        // test carries over.
        freshSettings()
        // openScreen picks the first destination in the other-activity graph, and argument_auth
        // reaches the sign-in screen as true.
        val intent = Intent(RuntimeEnvironment.getApplication(), OtherActivity::class.java)
            .putExtra("openScreen", R.id.navigation_signin).putExtra("argument_auth", true)
        activity = Robolectric.buildActivity(OtherActivity::class.java, intent).setup().get()
        // btnEmail leads from sign-in to the e-mail form. Navigation happens later, so the test
        // waits for the form's fragment.
        click(R.id.btnEmail)
        waitUntil { activity.shownFragment(R.id.nav_other_host_fragment) is SignUpInFragment }
    }

    private fun <T : TextView> view(id: Int) = activity.findViewById<T>(id)
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    private fun type(id: Int, text: String) = view<EditText>(id).setText(text)
    /**
     * This reads the same per-JVM SettingPrefs that the app writes its token to.
     */
    private fun signedIn() = SettingPrefs.get(activity).isAuth()

    private fun sendEmail(email: String) {
        type(R.id.edtEmail, email)
        // btnSend is enabled only after typing, not at once, so the click must wait for it.
        waitUntil { view<Button>(R.id.btnSend).isEnabled }
        click(R.id.btnSend)
        waitUntil { activity.shownFragment(R.id.nav_other_host_fragment) is CodeInFragment }
    }

    private fun enterCode(code: String) {
        // Puts one character of the code into each of the four boxes, so the code must be at least
        // four characters long or substring throws.
        listOf(R.id.edt1, R.id.edt2, R.id.edt3, R.id.edt4).forEachIndexed { i, id -> type(id, code.substring(i, i + 1)) }
        waitUntil { view<Button>(R.id.btnAuth).isEnabled }
        click(R.id.btnAuth)
    }

    @Test
    fun signUpWithTheMailedCode() {
        val email = "new${System.nanoTime()}@example.com"
        type(R.id.edtName, "Anna")
        sendEmail(email)
        // Only the first letter of the local part is shown, then four asterisks: new…@example.com
        // is shown as n****@example.com.
        assertEquals("We sent a code to n****@example.com", view<TextView>(R.id.txtDescription).text.toString())
        enterCode(ApiStandIn.lastCode(email)!!)
        // OtherActivity finishes once sign-in succeeds, and that marks the end of the flow.
        waitUntil { activity.isFinishing }
        assertTrue(signedIn())
    }

    @Test
    fun logInRefusesAWrongCode() {
        // signUpByEmail registers and signs in through the use cases. Logging out afterwards
        // leaves an existing account for the log-in path.
        val email = signUpByEmail()
        SettingPrefs.get(activity).logOut()
        // txtHaveAccount switches the form to log-in, where the name field is hidden and txtSent
        // is shown.
        click(R.id.txtHaveAccount)
        waitUntil { view<TextView>(R.id.txtSent)?.isShown == true }
        assertFalse(view<TextView>(R.id.edtName).isShown)
        sendEmail(email)
        val code = ApiStandIn.lastCode(email)!!
        // Any code but the real one will do: 1234, or 4321 if the real code is 1234.
        enterCode(if (code == "1234") "4321" else "1234")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Wrong code" }
        assertFalse(signedIn())
        // After a refused code, the same screen still accepts the right one.
        enterCode(code)
        waitUntil { activity.isFinishing }
        assertTrue(signedIn())
    }

    @Test
    fun backTwiceFromTheCodeScreenReturnsToSignIn() {
        type(R.id.edtName, "Anna")
        sendEmail("new${System.nanoTime()}@example.com")
        // About 0.8 s of real time passes here, 40 rounds of a 20 ms sleep each followed by
        // running the looper, before the first back press.
        repeat(40) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } // a user's pace
        // The first back press leads from the code screen to the e-mail form, and the second from
        // the form to sign-in.
        click(R.id.btnBack)
        waitUntil { activity.shownFragment(R.id.nav_other_host_fragment) is SignUpInFragment }
        click(R.id.btnBack)
        waitUntil { activity.shownFragment(R.id.nav_other_host_fragment) is SignInFragment }
    }

    @Test
    fun resendRefusedShowsTheErrorAndEndsLoading() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OtherActivity::class.java)
            .putExtra("openScreen", R.id.navigation_code).putExtra("argument_id", "nobody${System.nanoTime()}@example.com")
        val code = Robolectric.buildActivity(OtherActivity::class.java, intent).setup().get()
        code.findViewById<View>(R.id.btnResend).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "No account with this e-mail" }
        // After the error toast the progress bar must hide, which shows loading was switched off.
        waitUntil { !code.findViewById<View>(R.id.pbLoad).isShown }
    }

    @Test
    fun invalidEmailKeepsSendDisabled() {
        type(R.id.edtName, "Anna")
        type(R.id.edtEmail, "anna@example.com")
        waitUntil { view<Button>(R.id.btnSend).isEnabled }
        // This address has no top-level domain and is rejected, so send turns off again.
        type(R.id.edtEmail, "anna@example")
        waitUntil { !view<Button>(R.id.btnSend).isEnabled }
    }
}
