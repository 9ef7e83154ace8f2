package org.lorrario.photoideas

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.runBlocking
import org.lorrario.photoideas.stubs.server.ApiStandIn
import org.lorrario.photoideas.ui.model.code.CodeInUseCase
import org.lorrario.photoideas.ui.model.signupin.SignUpInUseCase
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.net.BindException
import java.time.Duration

/**
 * Starts the API stand-in where the app's base URLs point (127.0.0.1:8089, or -Dstandin.port), once per
 * test class loader: Robolectric loads the tests anew for each sandbox, and ApiStandIn.lastCode() etc.
 * read the state of their own loader's server, so a server started from another loader is replaced.
 */
fun startStandIn() {
    val props = System.getProperties()
    if (props["standin.owner"] === ApiStandIn) return
    (props["standin.server"] as? HttpServer)?.stop(0)
    try {
        props["standin.server"] = ApiStandIn.start(Integer.getInteger("standin.port", 8089))
    } catch (e: BindException) {
        // held by another process
    }
    props["standin.owner"] = ApiStandIn
}

/** Runs the main looper (its clock too) while real time passes, until [condition] holds. */
fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("not reached in $timeoutMs ms")
        Thread.sleep(10)
    }
}

/** The fragment that the navigation host [hostId] of [activity] shows now. */
fun FragmentActivity.shownFragment(hostId: Int): Fragment? =
    (supportFragmentManager.findFragmentById(hostId) as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment

/** Signs a new user up (and the app in) by e-mail code through the app's own use cases; returns the e-mail. */
fun signUpByEmail(name: String = "Test"): String = runBlocking {
    val email = "u${System.nanoTime()}@example.com"
    SignUpInUseCase().regAuthEmail(name, email).consumeEach { }
    CodeInUseCase().checkCode(ApiStandIn.lastCode(email)!!, email).consumeEach { }
    email
}
