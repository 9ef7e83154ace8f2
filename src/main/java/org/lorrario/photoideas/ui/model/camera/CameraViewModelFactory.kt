/*
 * Creates each CameraViewModel with a new CameraUseCase of its own and returns it cast unchecked
 * to the requested type.
 */
package org.lorrario.photoideas.ui.model.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object CameraViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CameraViewModel(CameraUseCase()) as T
}
