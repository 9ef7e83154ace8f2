/*
 * Hosts the onboarding pager. Each page change updates the indicator's contentDescription, shows
 * or hides the indicator and next button, saves the page in BoardViewModel and sends an analytics
 * event. The view model's stored page is observed and pushed back into the pager. The next button
 * advances one page, or on the last of four pages navigates to the main fragment. Reload requests
 * go to child fragments.
 */
package org.lorrario.photoideas.ui.fragment.onborading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BackResult
import org.lorrario.photoideas.adapter.BasePageChangeListener
import org.lorrario.photoideas.adapter.BoardPageAdapter
import org.lorrario.photoideas.databinding.FragmentOnboardingBinding
import org.lorrario.photoideas.ui.fragment.base.BaseFragment
import org.lorrario.photoideas.ui.fragment.pay.PayBaseFragment
import org.lorrario.photoideas.ui.model.onbording.BoardViewModel
import org.lorrario.photoideas.ui.model.onbording.BoardViewModelFactory
import org.lorrario.photoideas.util.AnalyticsUtil
import org.lorrario.photoideas.util.navigateSplash
import org.lorrario.photoideas.util.setTransparentBar

class OnBoardingPageFragment : BaseFragment<FragmentOnboardingBinding>() {

    override fun baseSendOpenScreen() {}

    override fun initData() {
        activity?.let { it.setTransparentBar() }
        // Pages live in childFragmentManager, which the reload methods below scan.
        binding.vpMain?.adapter = BoardPageAdapter(childFragmentManager)
        // contentDescription holds the shown page index as a string, starting at "0".
        binding.pivMain?.contentDescription = "0"

        // initListeners and savePage cast viewModel to BoardViewModel, so they depend on this
        // assignment.
        viewModel = ViewModelProvider(this, BoardViewModelFactory).get(
            BoardViewModel::class.java
        )

        // With the default page 0 this reports "OnBoardingBaseFragment_0" for the first page.
        sendEvent()
        loadOldPurchases()
    }

    /**
     * Every BaseFragment child reloads; other children are skipped.
     */
    override fun onReloadData() {
        childFragmentManager.fragments
            .filterIsInstance<BaseFragment<*>>()
            .forEach {
                it.onReloadData()
            }
    }

    /**
     * Only PayBaseFragment children reload; with none present nothing happens.
     */
    fun onReloadPayData() {
        childFragmentManager.fragments
            .filterIsInstance<PayBaseFragment>()
            .forEach {
                it.loadData()
            }
    }

    override fun onResume() {
        super.onResume()
        // When retrieve returns true for PayBaseFragment's simple class name, only the first pay
        // child reloads.
        if (BackResult.retrieve(PayBaseFragment::class.java.simpleName)) {
            childFragmentManager.fragments
                .filterIsInstance<PayBaseFragment>()
                .firstOrNull()
                ?.onReloadData()
        }
    }

    override fun initListeners() {
        (viewModel as BoardViewModel).store.observe(this) {
            // Only a page that differs from the shown one is applied, so a matching stored value
            // neither moves the pager nor sends an event. Moving the pager calls onPageSelected,
            // which sends the page's event.
            if (it.page != binding.vpMain.currentItem) {
                binding.vpMain?.currentItem = it.page
            }
        }

        binding.vpMain?.addOnPageChangeListener(object : BasePageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                openPage(position)
            }
        })

        binding.txtNext?.setOnClickListener {
            // On page 1 the pager moves to 2 and the description becomes "2". On page 3 with
            // exactly four pages, openMain runs and the pager stays.
            val cur = binding.vpMain.currentItem

            if (cur == 3 && binding.vpMain?.adapter?.count == 4) {
                openMain()
                return@setOnClickListener
            }

            binding.vpMain?.currentItem = cur + 1

            binding.pivMain?.contentDescription = (cur + 1).toString()
        }
    }

    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentOnboardingBinding {
        return FragmentOnboardingBinding.inflate(inflater, container, false)
    }

    /**
     * Page changes set visibility, the description, the saved page and analytics, in that order.
     */
    private fun openPage(page: Int) {
        // Page 4 hides the indicator and the next button
        binding.pivMain?.visibility = if (page == 4) View.GONE else View.VISIBLE
        binding.txtNext?.visibility = if (page == 4) View.GONE else View.VISIBLE

        binding.pivMain?.contentDescription = page.toString()
        savePage(page)
        sendEvent(page)
    }

    /**
     * Page 2 gives "OnBoardingBaseFragment_2" and page 4 gives "PayBaseFragment_4"; the page is
     * also the id.
     */
    private fun sendEvent(page: Int = 0) {
        activity?.let {
            AnalyticsUtil.sendOpenScreenEvent(
                activity = it,
                screen = "${if (page == 4) "PayBaseFragment" else "OnBoardingBaseFragment"}_$page",
                origin = screenName,
                id = page
            )
        }
    }

    /**
     * This feeds the store observed in initListeners.
     */
    private fun savePage(page: Int) {
        (viewModel as BoardViewModel).saveOpenPage(page)
    }

    /**
     * Logs the first home-screen open, then navigates from the onboarding graph to the main
     * fragment, passing this screen's name as origin and true as the id argument.
     */
    fun openMain() {
        activity?.let {
            val name = "First_HomeFragment"
            AnalyticsUtil.sendOpenScreenEvent(
                activity = it,
                screen = name,
                origin = screenName
            )
            navigateSplash(
                R.id.action_onBoardFragment_to_mainFragment,
                R.id.navigation_onboarding,
                bundleOf(
                    "argument_origin" to screenName,
                    "argument_id" to true
                )
            )
        }
    }
}
