/*
 * Creates each CategoriesViewModel with a new CategoriesUseCase of its own and returns it cast
 * unchecked to the requested type.
 */
package org.lorrario.photoideas.ui.model.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object CategoriesViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoriesViewModel(CategoriesUseCase()) as T
}
