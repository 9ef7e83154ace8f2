/*
 * Splash screen state, where openNext starts at SplashUseCase.EMPTY and message starts at null.
 */
package org.lorrario.photoideas.ui.model.splash

data class SplashViewState(
    val startAnim: Boolean = true,
    val message: String? = null,
    val openNext: Int = SplashUseCase.EMPTY
)
