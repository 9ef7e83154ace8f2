/*
 * Each create call builds a new SuggestsViewModel with its own SuggestsUseCase, never reads
 * modelClass, and casts it unchecked to T.
 */
package org.lorrario.photoideas.ui.model.suggests

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object SuggestsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SuggestsViewModel(SuggestsUseCase()) as T
}
