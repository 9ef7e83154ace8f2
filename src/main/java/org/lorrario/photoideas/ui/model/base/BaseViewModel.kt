package org.lorrario.photoideas.ui.model.base

import androidx.lifecycle.ViewModel

import org.lorrario.photoideas.ui.ViewStateStore

abstract class BaseViewModel : ViewModel() {
    companion object {
        const val ARGUMENT_ID = "argument_id"
        const val ARGUMENT_EXTRA = "argument_extra"
        const val ARGUMENT_ORIGIN = "argument_origin"

        const val TAG_SCREEN = "openScreen"
    }

    /**
     * Each view model overrides this with the store of its own state type.
     */
    abstract val store: ViewStateStore<*>

    abstract val state: Any?

    abstract fun loadData()

    override fun onCleared() {
        store.cancel()
    }
}
