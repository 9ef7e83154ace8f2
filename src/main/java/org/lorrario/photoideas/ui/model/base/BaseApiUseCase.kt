/*
 * Base for use cases calling the Api, which is resolved lazily from the App's Kodein container; it
 * adds shared page limits, HTTP codes, the device language and a Result wrapper.
 */
package org.lorrario.photoideas.ui.model.base

import java.util.Locale

import org.lorrario.photoideas.App
import org.lorrario.photoideas.net.Api
import org.kodein.di.generic.instance

abstract class BaseApiUseCase : BaseUseCase() {
    companion object {
        const val LIMIT_PAGE = 20
        const val LIMIT_PAGE_MIDDLE = 10
        const val ERROR_DELAY = 300L
        const val ERROR_AUTH = 401
        const val OK = 200
        const val TYPE_JSON = "application/json"

        const val TAG_SAVE_TO_FILE = "saveSvgToFile"
    }

    val ATAG = this::class.simpleName

    val api: Api by App.kodein.instance()


    protected fun isNotNet(e: Exception): Boolean {
        // Matches by exact class name only, so subclasses of UnknownHostException return false.
        return e::class.java.simpleName == "UnknownHostException"
    }

    val lang: String
        get() = Locale.getDefault().language

    class Result<T>(val data: T? = null, val error: Throwable? = null, val code: Int? = null)
}
