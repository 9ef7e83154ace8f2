/*
 * Each create call gives a new SplashViewModel on a fresh SplashUseCase, regardless of modelClass,
 * through an unchecked cast.
 */
package org.lorrario.photoideas.ui.model.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object SplashViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SplashViewModel(SplashUseCase()) as T
}
