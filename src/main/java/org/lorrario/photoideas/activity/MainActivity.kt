/*
 * Hosts the app's navigation and a bottom menu that slides in and out. onCreate turns on full
 * screen, marks the menu closed in the container's tag, saves the device id, starts payment setup
 * and registers a locale receiver that onDestroy unregisters. initMenu wires the toggle button and
 * the menu buttons. showMenu and hideMenu move clMenu by re-anchoring its constraints and keep the
 * container tag in step. Logout runs off the main thread, then navigation happens on the main
 * dispatcher.
 */
package org.lorrario.photoideas.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.lorrario.photoideas.R
import org.lorrario.photoideas.databinding.ActivityMainBinding
import org.lorrario.photoideas.util.changeFullScreen
import org.lorrario.photoideas.util.isAuth
import org.lorrario.photoideas.util.logOut
import org.lorrario.photoideas.util.navigate
import org.lorrario.photoideas.util.navigateMain

class MainActivity : BasePayActivity() {

    companion object {
        /**
         * Milliseconds before the toggle button accepts taps again; applied by unblockMenu.
         */
        private const val UNBLOCK_MENU = 1000L
    }

    private val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * Registered for ACTION_LOCALE_CHANGED in registerChangeLocale, so any system locale change
     * relaunches the package's launch activity.
     */
    private val localeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onRestartApp()
        }
    }

    /**
     * Lazy, so one ChangeBounds instance is built on first use and shared by showMenu and
     * hideMenu.
     */
    private val transition: Transition by lazy {
        ChangeBounds().apply {
            interpolator = AnticipateOvershootInterpolator(1.0f)
            duration = TIME_ANIM
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeFullScreen(true)
        setContentView(binding.root)
        // The container tag tells whether the menu is open
        binding.container.tag = false
        saveDeviceId()
        initPay(false)
        registerChangeLocale()
    }

    override fun onSupportNavigateUp(): Boolean {
        return findNavController(R.id.nav_base_host_fragment).navigateUp()
    }

    private fun onRestartApp() {
        // getLaunchIntentForPackage can return null, so the action and category calls below use
        // safe calls.
        val intent = packageManager.getLaunchIntentForPackage(packageName)?.also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        intent?.action = Intent.ACTION_MAIN
        intent?.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    private fun registerChangeLocale() {
        val ilf = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        registerReceiver(localeReceiver, ilf)
    }

    private fun unregisterLocale() {
        unregisterReceiver(localeReceiver)
    }

    override fun onDestroy() {
        unregisterLocale()
        super.onDestroy()
    }

    /**
     * page names the calling screen for feedback and logout and defaults to 2. Logout visibility
     * is refreshed again on each toggle, because auth state can change between calls.
     */
    fun initMenu(btn: ImageView? = null, page: Int = 2) {
        binding.btnLogOut.visibility = if (setting.isAuth) View.VISIBLE else View.GONE
        btn?.let {
            it.setOnClickListener {
                // The button stays disabled from a tap until unblockMenu re-enables it, so taps
                // during the slide animation are dropped.
                if (!btn.isEnabled) return@setOnClickListener
                btn.isEnabled = false
                binding.btnLogOut.visibility = if (setting.isAuth) View.VISIBLE else View.GONE
                showHideMenu()
                unblockMenu(btn)
            }
        }
        binding.btnLogOut.setOnClickListener {
            hideMenu()
            logOut(page)
        }
        binding.btnFeedback.setOnClickListener {
            hideMenu()
            // Waits TIME_ANIM so the menu's hide animation, which uses the same duration, finishes
            // before navigating.
            binding.btnFeedback.postDelayed({ openFeedback(page) }, TIME_ANIM)
        }
        binding.btnClose.setOnClickListener { hideMenu() }
        // With a null btn, blockHideMenu still hides the menu and returns true, and unblockMenu
        // then does nothing.
        binding.vBg.setOnClickListener {
            if (blockHideMenu(btn)) unblockMenu(btn)
        }
    }

    /**
     * Returns false without hiding while the toggle is disabled. Otherwise it disables the toggle
     * and hides the menu, and the caller must re-enable the toggle.
     */
    private fun blockHideMenu(btn: ImageView?): Boolean {
        return if (btn?.isEnabled == false) {
            false
        } else {
            btn?.isEnabled = false
            hideMenu()
            true
        }
    }

    private fun unblockMenu(btn: ImageView?) {
        btn?.postDelayed({ btn.isEnabled = true }, UNBLOCK_MENU)
    }

    fun openFeedback(page: Int = 2, feedbackTheme: Boolean = false) {
        // For example, page 1 gives "CategoriesFragment", and 2 or any other value such as 5 gives
        // "MyIdeasFragment".
        val origin = when(page) {
            0 -> "HomeFragment"
            1 -> "CategoriesFragment"
            else -> "MyIdeasFragment"
        }
        navigate(R.id.navigation_feedback, bundle = bundleOf("argument_origin" to origin, "feedback_theme" to feedbackTheme))
    }

    private fun logOut(page: Int) {
        // Clears the session off the main thread, then switches to Main because navigation touches
        // views.
        GlobalScope.launch {
            logOut()
            withContext(Dispatchers.Main) {
                this@MainActivity.navigateMain(page = page)
            }
        }
    }

    /**
     * Suspends until setting.logOut completes, so the navigation in logOut(page) runs only
     * afterwards.
     */
    private suspend fun logOut() {
        coroutineScope {
            async { setting.logOut() }
        }.await()
    }

    private fun showHideMenu() {
        // The tag is set to a Boolean in onCreate, showMenu and hideMenu; true means open.
        if (binding.container.tag as Boolean) hideMenu() else showMenu()
    }

    private fun showMenu() {
        binding.vBg.visibility = View.VISIBLE
        val set = ConstraintSet()
        set.clone(binding.container)
        set.clear(R.id.clMenu, ConstraintSet.BOTTOM)
        set.clear(R.id.clMenu, ConstraintSet.TOP)
        // Anchoring clMenu's bottom to the parent's bottom shows it. hideMenu instead anchors its
        // top to the parent's bottom, pushing it below the screen.
        set.connect(R.id.clMenu, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        // Must come before applyTo so the constraint change animates instead of jumping.
        TransitionManager.beginDelayedTransition(binding.container, transition)
        set.applyTo(binding.container)
        binding.container.tag = true
    }

    private fun hideMenu() {
        val set = ConstraintSet()
        set.clone(binding.container)
        set.clear(R.id.clMenu, ConstraintSet.BOTTOM)
        set.clear(R.id.clMenu, ConstraintSet.TOP)
        set.connect(R.id.clMenu, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        TransitionManager.beginDelayedTransition(binding.container, transition)
        set.applyTo(binding.container)
        binding.container.tag = false
        // The background is hidden at once while the menu animates out, whereas showMenu makes it
        // visible before the menu slides in.
        binding.vBg.visibility = View.GONE
    }
}
