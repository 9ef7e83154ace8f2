/*
 * Applies a successful image result to the view state: the fetched image becomes model, the list
 * becomes data, and loading and error clear.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.hintImage

internal class LoadDataSuccessLambda(
    private val result: BaseApiUseCase.Result<ImageFull>,
    private val useCase: ImageUseCase,
    private val images: MutableList<Image>
) : (ImageViewState) -> ImageViewState {

    /**
     * hintImage is read from useCase.setting when invoked, not when this object is built.
     */
    override fun invoke(state: ImageViewState): ImageViewState {
        // Overwrites data and model; isContours is left unchanged.
        return state.copy(
            error = null,
            model = result.data,
            loading = false,
            hintImage = useCase.setting.hintImage,
            data = images
        )
    }
}
