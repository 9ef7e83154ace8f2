/*
 * Starts a load. A network load empties the list and clears the error; otherwise both come from
 * the saved state.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Image

class ClearDataStartState(private val isNet: Boolean, private val state: ImageViewState?) : (ImageViewState) -> ImageViewState {
    /**
     * If the saved state is null, a non-network load gets an empty list and a null error.
     */
    override fun invoke(current: ImageViewState) = current.copy(data = if (isNet) ArrayList<Image>() else (state?.data ?: ArrayList<Image>()), loading = true, error = if (!isNet) state?.error else null)
}
