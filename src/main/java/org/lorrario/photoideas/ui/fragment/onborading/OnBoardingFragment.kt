/*
 * Onboarding item page whose newInstance stores the given Board, which may be null, under ITEM so
 * the base class can fill the views from it.
 */
package org.lorrario.photoideas.ui.fragment.onborading

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import org.lorrario.photoideas.databinding.FragmentOnboardingItemBinding
import org.lorrario.photoideas.net.response.Board

class OnBoardingFragment : OnBoardingBaseFragment<FragmentOnboardingItemBinding>() {

    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentOnboardingItemBinding {
        // attachToRoot is ignored. False is always passed, so the binding's root is inflated
        // unattached.
        return FragmentOnboardingItemBinding.inflate(inflater, container, false)
    }

    companion object {
        fun newInstance(item: Board?): OnBoardingFragment {
            return OnBoardingFragment().apply {
                arguments = bundleOf(
                    ITEM to item
                )
            }
        }
    }
}
