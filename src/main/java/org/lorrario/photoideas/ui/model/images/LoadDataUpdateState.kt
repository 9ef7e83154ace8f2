package org.lorrario.photoideas.ui.model.images

import java.util.ArrayList

import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.net.response.ImageWithCount
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.isHintCategory

/**
 * hintCategory is read from settings when the state is applied, not when it is constructed.
 */
internal class LoadDataUpdateState(private val result: BaseApiUseCase.Result<ImageWithCount>,
                                   private val images: List<Image>,
                                   private val useCase: ImagesFilterUseCase,
                                   private val selected: ArrayList<Int>) : (ImagesFilterViewState) -> ImagesFilterViewState {
    /**
     * count prefers the server's ideas count; without data it falls back to the image count, so 20
     * loaded gives 20.
     */
    override fun invoke(state: ImagesFilterViewState) = state.copy(data = images, loading = false, error = null, count = result.data?.ideas
        ?: images.size, hintCategory = useCase.setting.isHintCategory, selected = selected)
}
