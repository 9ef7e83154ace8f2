package org.lorrario.photoideas.ui.model.base

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

abstract class BaseViewModel : ViewModel() {
    companion object {
        const val ARGUMENT_ID = "argument_id"
        const val ARGUMENT_EXTRA = "argument_extra"
        const val ARGUMENT_ORIGIN = "argument_origin"

        const val TAG_SCREEN = "openScreen"
    }

    protected lateinit var store: CoroutineScope

    @Suppress("UNCHECKED_CAST")
    fun <V> getStore(): V = store as V

    abstract val state: Any?

    abstract fun loadData()

    override fun onCleared() {
        // Throws if a subclass never assigned store before the model is cleared.
        store.cancel()
    }
}
