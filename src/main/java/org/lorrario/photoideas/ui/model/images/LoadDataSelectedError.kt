/*
 * Reducer for a failed image request: it ends loading, shows the result's error and replaces the
 * selected ids with the given list.
 */
package org.lorrario.photoideas.ui.model.images

import java.util.ArrayList

import org.lorrario.photoideas.net.response.ImageWithCount
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

internal class LoadDataSelectedError(private val result: BaseApiUseCase.Result<ImageWithCount>, private val selected: ArrayList<Int>) : (ImagesFilterViewState) -> ImagesFilterViewState {
    override fun invoke(state: ImagesFilterViewState) = state.copy(loading = false, error = result.error, selected = selected)
}
