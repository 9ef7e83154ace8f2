package org.lorrario.photoideas.ui

/**
 * One state change: applied by ViewStateStore to the current state, giving the next one.
 */
class Action<T>(private val reduce: T.() -> T) {
    operator fun invoke(state: T): T = state.reduce()
}
