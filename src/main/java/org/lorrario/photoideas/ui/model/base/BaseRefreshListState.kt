/*
 * List state that adds a refresh flag each concrete subclass must supply.
 */
package org.lorrario.photoideas.ui.model.base

abstract class BaseRefreshListState<T>(
    open override val data: List<T> = ArrayList(),
    open override val loading: Boolean = false,
    open override val error: Throwable? = null
) : BaseListState<T>() {
    abstract val refresh: Boolean
}
