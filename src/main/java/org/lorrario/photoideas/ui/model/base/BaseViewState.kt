/*
 * Screen state holding data, a loading flag and an optional error.
 */
package org.lorrario.photoideas.ui.model.base

abstract class BaseViewState<T> {
    abstract val data: T?
    abstract val loading: Boolean
    abstract val error: Throwable?
}
