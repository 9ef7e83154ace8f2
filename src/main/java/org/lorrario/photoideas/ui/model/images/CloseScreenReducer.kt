package org.lorrario.photoideas.ui.model.images

private object CloseScreenReducer : (ImagesFilterViewState) -> ImagesFilterViewState {
    /**
     * Marks the screen closed while leaving isLoading true and clearing any error.
     */
    override fun invoke(current: ImagesFilterViewState) = current.copy(
        isLoading = true,
        error = null,
        isClosed = true
    )
}
