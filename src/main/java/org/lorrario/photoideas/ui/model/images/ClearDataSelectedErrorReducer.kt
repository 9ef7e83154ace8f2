/*
 * Handles a failed image fetch by stopping loading, keeping the selection passed in and storing
 * the result's error, while data and count stay untouched.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.ImageWithCount
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

private class ClearDataSelectedErrorReducer(
    val result: BaseApiUseCase.Result<ImageWithCount>,
    val selected: ArrayList<Int>
) : (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(current: ImagesFilterViewState): ImagesFilterViewState {
        return current.copy(
            loading = false,
            selected = selected,
            error = result.error
        )
    }
}
