/*
 * Creates each CodeInViewModel with a new CodeInUseCase of its own and returns it cast unchecked
 * to the requested type.
 */
package org.lorrario.photoideas.ui.model.code

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object CodeInViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CodeInViewModel(CodeInUseCase()) as T
}
