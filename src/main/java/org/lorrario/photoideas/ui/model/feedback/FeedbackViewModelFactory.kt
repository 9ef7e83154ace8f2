/*
 * Creates each FeedbackViewModel with a new FeedbackUseCase of its own and returns it cast
 * unchecked to the requested type.
 */
package org.lorrario.photoideas.ui.model.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object FeedbackViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = FeedbackViewModel(FeedbackUseCase()) as T
}
