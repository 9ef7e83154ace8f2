/*
 * Creates each ImageViewModel with a new ImageUseCase of its own and returns it cast unchecked to
 * the requested type.
 */
package org.lorrario.photoideas.ui.model.images

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ImageViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ImageViewModel(ImageUseCase()) as T
}
