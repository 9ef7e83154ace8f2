/*
 * Forwards gallery screen events to ImagesGalleryUseCase and dispatches the actions it returns
 * into a ViewStateStore that starts from a default ImagesGalleryViewState; the state property
 * reads from that store.
 */
package org.lorrario.photoideas.ui.model.gallery

import org.lorrario.photoideas.local.MediaStoreImage
import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class ImagesGalleryViewModel(private val useCase: ImagesGalleryUseCase) : BaseViewModel() {
    override val store: ViewStateStore<ImagesGalleryViewState>

    init {
        store = ViewStateStore(ImagesGalleryViewState())
    }

    override fun loadData() {
    }

    fun initModel(path: String?) {
        store.dispatchActions(useCase.initModel(path))
    }

    fun removeImage(page: Int, image: MediaStoreImage?) {
        // A null image is ignored, so the use case is not called and nothing is dispatched.
        image?.apply {
            store.dispatchActions(useCase.removeImage(page, this))
        }
    }

    fun openPage(page: Int) {
        // Unlike the other single actions here, openPage hands the current state to the use case
        // along with the requested page.
        store.dispatchAction { useCase.openPage(state, page) }
    }

    fun showHideContour() {
        store.dispatchAction { useCase.showHideContour() }
    }

    fun clearOperation() {
        store.dispatchAction { useCase.clearOperation() }
    }

    override val state: ImagesGalleryViewState
        get() = store.state()
}
