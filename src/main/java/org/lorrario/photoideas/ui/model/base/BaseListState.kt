/*
 * Ties view state data to a list, defaulting to empty, idle and error-free.
 */
package org.lorrario.photoideas.ui.model.base

abstract class BaseListState<T>(
    open override val data: List<T> = ArrayList(),
    open override val loading: Boolean = false,
    open override val error: Throwable? = null
) : BaseViewState<List<T>>()
