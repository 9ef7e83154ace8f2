/*
 * Tests of the feedback form, reached through Home's menu. openFeedback starts from fresh settings
 * with board set to 6, launches MainActivity, opens the menu and then feedback, and waits until
 * the issue spinner holds more than one entry. The send button is enabled only while the form's
 * inputs are accepted. sendsTheIssue then finds its own submission among those ApiStandIn recorded
 * and checks its body.
 */
package org.lorrario.photoideas.feedback

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.MainActivity
import org.lorrario.photoideas.freshSettings
import org.lorrario.photoideas.launchMain
import org.lorrario.photoideas.net.response.Feedback
import org.lorrario.photoideas.shownFragment
import org.lorrario.photoideas.startDevice
import org.lorrario.photoideas.stubs.server.ApiStandIn
import org.lorrario.photoideas.tab
import org.lorrario.photoideas.ui.fragment.feedback.FeedbackFragment
import org.lorrario.photoideas.ui.fragment.home.HomeFragment
import org.lorrario.photoideas.util.board
import org.lorrario.photoideas.waitUntil
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Feedback, opened from the main menu. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private lateinit var main: MainActivity

    @Before
    fun openFeedback() {
        startDevice()
        freshSettings().board = 6
        main = launchMain()
        waitUntil { main.tab() is HomeFragment }
        main.tab()!!.requireView().findViewById<View>(R.id.btnMenu).performClick()
        main.findViewById<View>(R.id.btnFeedback).performClick()
        // More than one spinner entry is needed before the tests choose an issue by name or by
        // position 1.
        waitUntil { main.shownFragment(R.id.nav_base_host_fragment) is FeedbackFragment && spinner().count > 1 }
    }

    private fun spinner() = main.findViewById<Spinner>(R.id.spIssue)
    private fun send() = main.findViewById<Button>(R.id.btnSend)
    private fun type(id: Int, text: String) = main.findViewById<EditText>(id).setText(text)

    @Test
    fun sendsTheIssue() {
        // A nanosecond-stamped address picks this submission out from any others the server has
        // recorded.
        val email = "fb${System.nanoTime()}@example.com"
        // The issue is chosen by its name rather than its position, so the order of issue types
        // does not matter.
        spinner().setSelection((0 until spinner().count).first { (spinner().getItemAtPosition(it) as Feedback).name == "Something doesn't work" })
        type(R.id.edtDescribe, "The camera does not open")
        type(R.id.edtEmail, email)
        waitUntil { send().isEnabled }
        send().performClick()
        // The dialog holding btnSendFeedback appears only after the form has been sent.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnSendFeedback) != null }
        val body = ApiStandIn.feedback().map { it["body"] as Map<*, *> }.single { it["reply_email"] == email }
        // The issue chosen by name is sent as type_id 2, with the description as typed.
        assertEquals(2, (body["type_id"] as Number).toInt())
        assertEquals("The camera does not open", body["description"])
    }

    @Test
    fun invalidEmailKeepsSendDisabled() {
        // Any issue type will do here, because the test only exercises email checking.
        spinner().setSelection(1)
        type(R.id.edtEmail, "me@example.com")
        waitUntil { send().isEnabled }
        type(R.id.edtEmail, "me@example")
        // Without a dot in the domain the address is rejected, and send is disabled again.
        waitUntil { !send().isEnabled }
        assertFalse(send().isEnabled)
    }
}
