/*
 * Single-activity host for a navigation graph. onCreate inflates the layout, builds the nav_other
 * graph, replaces its start destination with one taken from the launching intent, and hands the
 * intent's extras to that destination. navHost looks up the NavHostFragment again on every use, so
 * it must not be read before setContentView. Back presses go to the fragment currently shown
 * before the default handling.
 */
package org.lorrario.photoideas.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import org.lorrario.photoideas.R
import org.lorrario.photoideas.databinding.ActivityOtherBinding
import org.lorrario.photoideas.ui.fragment.gallery.ImagesGalleryFragment
import org.lorrario.photoideas.ui.fragment.images.ImageFragment
import org.lorrario.photoideas.ui.fragment.images.ImagesFilterFragment
import org.lorrario.photoideas.ui.model.base.BaseViewModel

/**
 * Hosts the screens opened through navigation_other. The int extra "openScreen" is the start
 * destination; all the extras are its arguments.
 */
class OtherActivity : BasePayActivity() {

    private val binding: ActivityOtherBinding by lazy { ActivityOtherBinding.inflate(layoutInflater) }

    private val navHost get() = supportFragmentManager.findFragmentById(R.id.nav_other_host_fragment) as NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val controller = navHost.navController
        val graph = controller.navInflater.inflate(R.navigation.nav_other)
        // This has to happen before setGraph, which navigates to the start destination. With no
        // extra, the graph keeps its own start destination.
        graph.startDestination = intent.getIntExtra(BaseViewModel.TAG_SCREEN, graph.startDestination)
        controller.setGraph(graph, intent.extras)
    }

    override fun onSupportNavigateUp() = navHost.navController.navigateUp()

    /**
     * For these three types super is skipped, so leaving the screen is up to their own methods.
     */
    override fun onBackPressed() {
        // Screens with a hint or a panel close that first.
        when (val fragment = navHost.childFragmentManager.primaryNavigationFragment) {
            is ImageFragment -> fragment.onBackHint()
            is ImagesFilterFragment -> fragment.onBackHint()
            is ImagesGalleryFragment -> fragment.onBack()
            else -> super.onBackPressed()
        }
    }
}
