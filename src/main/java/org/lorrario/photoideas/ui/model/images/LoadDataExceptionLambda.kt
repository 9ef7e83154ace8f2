package org.lorrario.photoideas.ui.model.images

internal class LoadDataExceptionLambda(
    private val isFirst: Boolean,
    private val exception: Exception
) : (ImageViewState) -> ImageViewState {

    override fun invoke(state: ImageViewState): ImageViewState {
        // Only the first page load surfaces the exception to the view. On later pages error
        // becomes null, erasing any earlier error; isContours is not reset.
        return state.copy(
            loading = false,
            error = if (isFirst) exception else null
        )
    }
}
