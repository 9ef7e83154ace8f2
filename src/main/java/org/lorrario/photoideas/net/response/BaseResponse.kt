package org.lorrario.photoideas.net.response

/**
 * The {"data": ...} envelope of every Api reply.
 */
open class BaseResponse<T> {
    var data: T? = null
}
