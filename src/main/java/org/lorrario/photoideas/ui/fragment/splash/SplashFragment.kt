/*
 * Runs the splash screen: it obtains a SplashViewModel through SplashViewModelFactory and reacts
 * to every state emitted by its store. Each state may carry a message, shown as a short toast when
 * not empty. Each state also carries an openNext value that triggers navigation, or starts the
 * logo and title animations when it equals SplashUseCase.EMPTY. The cast in initListeners relies
 * on initData having assigned viewModel beforehand.
 */
package org.lorrario.photoideas.ui.fragment.splash

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import org.lorrario.photoideas.R
import org.lorrario.photoideas.databinding.FragmentSplashBinding
import org.lorrario.photoideas.ui.fragment.base.BaseFragment
import org.lorrario.photoideas.ui.model.splash.SplashUseCase
import org.lorrario.photoideas.ui.model.splash.SplashViewModel
import org.lorrario.photoideas.ui.model.splash.SplashViewModelFactory
import org.lorrario.photoideas.util.navigateSplash

class SplashFragment : BaseFragment<FragmentSplashBinding>() {

    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSplashBinding {
        return FragmentSplashBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        viewModel = ViewModelProvider(
            this,
            SplashViewModelFactory
        ).get(SplashViewModel::class.java)
    }

    override fun initListeners() {
        super.initListeners()

        (viewModel as SplashViewModel).store.observe(this, {
            it.message?.let { message ->
                showMessage(message)
            }

            // EMPTY means no destination yet. Any other value navigates and skips the animation.
            if (it.openNext != SplashUseCase.EMPTY) {
                openNext(it.openNext)
                // Returning here keeps the animations from starting on a screen that is already
                // navigating away.
                return@observe
            }
            startAnim()
        })
    }

    private fun showMessage(message: String) {
        if (message.isEmpty()) {
            return
        }

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    private fun startAnim() {
        binding.imgLoad?.startAnimation(
            AnimationUtils.loadAnimation(activity, R.anim.splash_anim)
        )

        binding.txtTitle?.startAnimation(
            AnimationUtils.loadAnimation(activity, R.anim.splash_anim)
        )
    }

    /**
     * Chooses the destination from the board value: 4 or less goes to onboarding and anything
     * higher to the main screen, so 3 opens onBoardFragment and 5 opens mainFragment. The current
     * screenName travels along as "argument_origin".
     */
    private fun openNext(board: Int) {
        navigateSplash(
            if (board <= 4) R.id.action_splashFragment_to_onBoardFragment
            else R.id.action_splashFragment_to_mainFragment,
            bundle = bundleOf(
                "argument_origin" to screenName,
            )
        )
    }
}
