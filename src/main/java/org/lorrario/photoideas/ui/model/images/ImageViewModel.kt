package org.lorrario.photoideas.ui.model.images

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class ImageViewModel(private val useCase: ImageUseCase) : BaseViewModel() {
    override val store: ViewStateStore<ImageViewState>

    init {
        store = ViewStateStore(ImageViewState())
    }

    override fun loadData() {
        loadNext()
    }

    fun hideAdded() {
        store.dispatchAction { useCase.hideAdded() }
    }

    fun updateHint() {
        store.dispatchAction { useCase.updateHint() }
    }

    fun setModel(model: Image?, categoryIds: ArrayList<Int>?) {
        // Only the first model is applied; later calls still load data for the new id. Loading
        // starts once that model is in the state, so a fast answer is not overwritten by it.
        val first = if (state.model == null) store.dispatchActions(useCase.setModel(model, categoryIds)) else null
        viewModelScope.launch { first?.join(); store.dispatchActions(useCase.loadData(state, model?.id, categoryIds)) }
    }

    fun clear(isNet: Boolean) {
        // Nothing is cleared until a model has been set.
        if (state.model != null) store.dispatchActions(useCase.clearData(state, isNet))
    }

    fun bookmark() {
        store.dispatchActions(useCase.bookmark(state))
    }

    /**
     * A null id dispatches nothing.
     */
    fun loadNext(id: Int? = null) {
        if (id != null) store.dispatchActions(useCase.loadData(state, id))
    }

    override val state: ImageViewState
        get() = store.state()
}
