/*
 * Each create call returns a new PayViewModel with a new PayUseCase, modelClass unread, cast
 * unchecked to T.
 */
package org.lorrario.photoideas.ui.model.pay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object PayViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PayViewModel(PayUseCase()) as T
}
