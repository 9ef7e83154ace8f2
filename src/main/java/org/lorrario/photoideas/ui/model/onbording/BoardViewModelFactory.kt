/*
 * Each create call gives a new BoardViewModel with its own BoardUseCase, regardless of modelClass,
 * through an unchecked cast.
 */
package org.lorrario.photoideas.ui.model.onbording

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object BoardViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BoardViewModel(BoardUseCase()) as T
}
