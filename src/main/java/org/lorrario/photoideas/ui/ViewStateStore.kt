package org.lorrario.photoideas.ui

import java.util.ArrayDeque

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * Holds a screen's state. Actions are applied one at a time on the main thread, in the order they
 * arrive (an action dispatched on the main thread is applied at once), and every resulting state
 * goes to each observer in turn (kept while its owner is not started, then delivered in order).
 */
class ViewStateStore<T : Any>(initialState: T) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val observers = LinkedHashMap<LifecycleOwner, Subscriber>()
    private val queue = ArrayDeque<Action<T>>()

    @Volatile
    private var current: T = initialState

    fun state(): T = current

    fun dispatchActions(actions: ReceiveChannel<Action<T>>): Job =
        scope.launch { actions.consumeEach { apply(it) } }

    fun dispatchAction(f: suspend (T) -> Action<T>): Job = scope.launch { apply(f(current)) }

    private fun apply(action: Action<T>) {
        queue.add(action)
        // An action dispatched from an observer waits until the current state reached everyone.
        if (queue.size > 1) return
        while (queue.isNotEmpty()) {
            current = queue.first()(current)
            observers.values.toList().forEach { it.deliver(current) }
            queue.removeFirst()
        }
    }

    /**
     * One observer per owner: observing again replaces it and re-sends the current state.
     */
    fun observe(owner: LifecycleOwner, observer: (T) -> Unit) {
        val subscriber = observers.getOrPut(owner) { Subscriber(owner).also { owner.lifecycle.addObserver(it) } }
        subscriber.observer = observer
        if (subscriber.pending.isEmpty()) subscriber.deliver(current)
    }

    fun unsubscribe(owner: LifecycleOwner) {
        observers.remove(owner)?.let { owner.lifecycle.removeObserver(it) }
    }

    /**
     * Stops the running dispatches; the store itself stays usable.
     */
    fun cancel() = scope.coroutineContext.cancelChildren()

    private inner class Subscriber(val owner: LifecycleOwner) : LifecycleEventObserver {
        lateinit var observer: (T) -> Unit
        val pending = ArrayList<T>()

        fun deliver(state: T) {
            pending.add(state)
            flush()
        }

        private fun flush() {
            while (pending.isNotEmpty() && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                observer(pending.removeAt(0))
            }
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) unsubscribe(owner) else flush()
        }
    }
}
