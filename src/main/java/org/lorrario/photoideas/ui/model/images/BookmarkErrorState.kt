/*
 * On an exception, stops loading and records it as the error.
 */
package org.lorrario.photoideas.ui.model.images

class BookmarkErrorState(private val e: Exception) : (ImageViewState) -> ImageViewState {
    override fun invoke(state: ImageViewState) = state.copy(loading = false, error = e)
}
