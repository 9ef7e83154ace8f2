/*
 * Creates each HomeViewModel with a new HomeUseCase of its own and returns it cast unchecked to
 * the requested type.
 */
package org.lorrario.photoideas.ui.model.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object HomeViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = HomeViewModel(HomeUseCase()) as T
}
