/*
 * Each create call builds a new InstagrammViewModel on a fresh InstagrammUseCase, ignoring
 * modelClass, and casts it unchecked to T.
 */
package org.lorrario.photoideas.ui.model.signin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object InstagrammViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = InstagrammViewModel(InstagrammUseCase()) as T
}
