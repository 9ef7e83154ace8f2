/*
 * Creates each ImagesGalleryViewModel with a new ImagesGalleryUseCase of its own and returns it
 * cast unchecked to the requested type.
 */
package org.lorrario.photoideas.ui.model.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ImagesGalleryViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ImagesGalleryViewModel(ImagesGalleryUseCase()) as T
}
