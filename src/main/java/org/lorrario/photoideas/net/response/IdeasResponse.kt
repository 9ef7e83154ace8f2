/*
 * Extends BaseResponse with a mutable ideas count that starts at zero.
 */
package org.lorrario.photoideas.net.response

class IdeasResponse<T> : BaseResponse<T>() {
    var ideas: Int = 0
}
