/*
 * Base for use cases that stream state changes: produceActions runs a producer coroutine in
 * GlobalScope and returns its channel, and send wraps a state-transforming lambda in an Action for
 * it; getError turns a failed Retrofit response into a Throwable.
 */
package org.lorrario.photoideas.ui.model.base

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce

import org.lorrario.photoideas.App
import org.lorrario.photoideas.net.ApiRest
import org.lorrario.photoideas.net.response.ErrorResponse
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.util.ImageWorkManager
import org.lorrario.photoideas.util.SettingPrefs
import org.kodein.di.generic.instance

import retrofit2.Response

abstract class BaseUseCase {
    val setting: SettingPrefs by App.kodein.instance()
    val imageWorkManager: ImageWorkManager by App.kodein.instance()

    fun <T> produceActions(f: suspend ProducerScope<Action<T>>.() -> Unit): ReceiveChannel<Action<T>> =
        GlobalScope.produce(block = f)

    suspend fun <T> ProducerScope<Action<T>>.send(f: T.() -> T) {
        send(Action(f))
    }

    fun getError(result: Response<*>): Throwable {
        val adapter = ApiRest.moshi.adapter(ErrorResponse::class.java)
        val errorParser = result.errorBody()?.let { adapter.fromJson(it.string()) }
        // Uses error, else error_message, else "Unknown error" when the body is missing or neither
        // field is set.
        val error = errorParser?.error ?: errorParser?.error_message ?: "Unknown error"
        return Throwable(error)
    }
}
