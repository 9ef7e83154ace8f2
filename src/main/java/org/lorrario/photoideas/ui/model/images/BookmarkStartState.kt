/*
 * Marks a bookmark request as running, clearing error and showAdded.
 */
package org.lorrario.photoideas.ui.model.images

object BookmarkStartState : (ImageViewState) -> ImageViewState {
    override fun invoke(state: ImageViewState) = state.copy(loading = true, error = null, showAdded = false)
}
