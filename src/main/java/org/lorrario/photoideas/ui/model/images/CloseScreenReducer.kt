package org.lorrario.photoideas.ui.model.images

private object CloseScreenReducer : (ImagesFilterViewState) -> ImagesFilterViewState {
    /**
     * Marks the screen closed while leaving loading true and clearing any error.
     */
    override fun invoke(current: ImagesFilterViewState) = current.copy(
        loading = true,
        error = null,
        closeScreen = true
    )
}
