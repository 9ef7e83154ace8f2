/*
 * Each create call makes a new SignUpInViewModel over a new SignUpInUseCase, whatever modelClass
 * asks for, cast unchecked to T.
 */
package org.lorrario.photoideas.ui.model.signupin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object SignUpInViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SignUpInViewModel(SignUpInUseCase()) as T
}
