/*
 * Each create call makes a new MyIdeasViewModel over a new MyIdeasUseCase, whatever modelClass
 * asks for, cast unchecked to T.
 */
package org.lorrario.photoideas.ui.model.myideas

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object MyIdeasViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MyIdeasViewModel(MyIdeasUseCase()) as T
}
