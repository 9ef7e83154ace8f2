/*
 * On an exception, stops loading and stores it as the error.
 */
package org.lorrario.photoideas.ui.model.images

class ClearDataErrorState(private val e: Exception) : (ImageViewState) -> ImageViewState {
    override fun invoke(state: ImageViewState) = state.copy(loading = false, error = e)
}
