package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase

internal class LoadDataSuccessLambda(
    private val result: BaseApiUseCase.Result<ImageFull>,
    private val useCase: ImageUseCase,
    private val images: List<Image>
) : (ImageViewState) -> ImageViewState {

    override fun invoke(state: ImageViewState): ImageViewState {
        // Overwrites data and images; isLoadingMore is left unchanged.
        return state.copy(
            error = null,
            data = result.data,
            isLoading = false,
            hintImage = useCase.getSetting().hintImage,
            images = images
        )
    }
}
