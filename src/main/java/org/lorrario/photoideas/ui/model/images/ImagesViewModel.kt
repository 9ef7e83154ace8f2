/*
 * Holds ImagesViewState in a ViewStateStore and dispatches the Action flows built by
 * ImagesUseCase, and paged loads are guarded by the category's ideas count.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class ImagesViewModel(
    private val useCase: ImagesUseCase
) : BaseViewModel() {

    override val state: ImagesViewState
        get() = store.state()

    override val store: ViewStateStore<ImagesViewState>

    init {
        store = ViewStateStore(ImagesViewState())
    }

    override fun loadData() {
        loadNext()
    }

    /**
     * The model update is dispatched first, then loadData is handed the state as read at this
     * call.
     */
    fun setModel(model: Category?) {
        store.dispatchAction {
            useCase.setModel(model)
        }
        store.dispatchActions(useCase.loadData(state, model?.id))
    }

    fun clear(isNet: Boolean) {
        if (state.category != null) {
            store.dispatchActions(useCase.clearData(state, isNet))
        }
    }

    fun loadNext(id: Int? = null) {
        // With no category, ideas is 0, so nothing loads; e.g. with ideas 40 and 40 items loaded,
        // loading also stops.
        val ideas = state.category?.ideas ?: 0
        val items = state.data.size
        if (ideas <= items) return
        store.dispatchActions(useCase.loadData(state, id))
    }
}
