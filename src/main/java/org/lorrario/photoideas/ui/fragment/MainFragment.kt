/*
 * Hosts the bottom navigation bar and links it to the nav controller of the activity's
 * nav_host_fragment. onCreate reads an optional starting tab, initData builds the menu for the
 * current sign-in state and selects that tab once, and onResume rebuilds the menu when BackResult
 * flags this class. Reload requests and activity results are passed down two fragment levels.
 */
package org.lorrario.photoideas.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BackResult
import org.lorrario.photoideas.databinding.FragmentMainBinding
import org.lorrario.photoideas.ui.fragment.base.BaseFragment
import org.lorrario.photoideas.ui.fragment.categories.CategoriesFragment
import org.lorrario.photoideas.ui.fragment.feedback.FeedbackFragment
import org.lorrario.photoideas.ui.fragment.home.HomeFragment
import org.lorrario.photoideas.ui.fragment.myideas.MyIdeasFragment
import org.lorrario.photoideas.util.changeColorStatusBar
import org.lorrario.photoideas.util.changeFullScreen
import org.lorrario.photoideas.util.isAuth

class MainFragment : BaseFragment<FragmentMainBinding>() {

    /**
     * Tab indexes accepted in argument_extra; initMenu maps each one to its menu item id.
     */
    companion object {
        private const val HOME = 0
        private const val CATEGORIES = 1
        private const val MY_IDEAS = 2
        private const val GALLERY = 3
    }

    /**
     * Requested starting tab, or null to keep the default. It is reset after first use so that
     * menu rebuilds from onResume do not force the tab again.
     */
    private var position: Int? = null

    /**
     * attachToRoot is ignored, and false is always passed.
     */
    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentMainBinding = FragmentMainBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Full screen is turned off before super.onCreate runs.
        activity?.let { it.changeFullScreen(false) }
        super.onCreate(savedInstanceState)

        setting.setBoard(6)

        loadOldPurchases()

        // Tab to open initially, if one was passed in the arguments
        if (arguments == null || arguments?.containsKey("argument_extra") == true) position =
            arguments?.getInt("argument_extra")
    }

    private fun initMenu() {
        activity?.let { hostActivity ->
            binding.navView?.menu?.clear()
            // Clearing first keeps items from piling up when onResume calls initData again.
            binding.navView?.inflateMenu(
                if (isAuth(setting)) R.menu.bottom_nav_menu
                else {
                    R.menu.bottom_nav_menu_log_in
                }
            )

            val item = when (position) {
                HOME -> R.id.navigation_home
                CATEGORIES -> R.id.navigation_category
                MY_IDEAS -> R.id.navigation_ideas
                GALLERY -> R.id.navigation_gallery
                else -> null
            }

            // Posted, so it runs after this method has attached the nav controller and the
            // listener below. The selection then navigates and recolors the status bar like a tap;
            // for example, position 1 selects navigation_category.
            binding.navView?.post {
                item?.let {
                    binding.navView?.selectedItemId = it
                }

                position = null
            }

            binding.navView?.let {
                it.setupWithNavController(
                    Navigation.findNavController( hostActivity, R.id.nav_host_fragment)
                )
            }

            // Set after setupWithNavController, whose own item listener this one replaces, so it
            // must both navigate and recolor the status bar. Its return value decides whether the
            // item shows as selected.
            binding.navView?.setOnNavigationItemSelectedListener { item ->
                hostActivity.changeColorStatusBar(
                    !isAuth(setting) && item.itemId == R.id.navigation_log_in
                )

                NavigationUI.onNavDestinationSelected(
                    item,
                    Navigation.findNavController(hostActivity, R.id.nav_host_fragment)
                )
            }
        }
    }

    override fun initData() {
        initMenu()
    }

    override fun onResume() {
        super.onResume()

        // After the children reload, every BackResult flag is cleared and the menu is rebuilt for
        // the current sign-in state.
        if (BackResult.retrieve(javaClass.simpleName)) {
            onReloadData()
            BackResult.clearAll()
            initData()

        }
    }

    /**
     * Goes through the initMenu listener, which does the navigation.
     */
    fun openCategories() {
        binding.navView?.selectedItemId = R.id.navigation_category
    }

    override fun onReloadData() {
        // Destinations sit inside the nav host child, so the walk reaches grandchildren. Only the
        // four listed types are reloaded.
        childFragmentManager.fragments.forEach { fr ->
            fr.childFragmentManager.fragments.forEach {
                when (it) {
                    is MyIdeasFragment -> it.onReloadData()
                    is HomeFragment -> it.onReloadData()
                    is FeedbackFragment -> it.onReloadData()
                    is CategoriesFragment -> it.onReloadData()
                }

            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Forwards to every grandchild fragment, the same depth as onReloadData; super is not
        // called.
        childFragmentManager.fragments.forEach { fr ->
            fr.childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
        }
    }
}
