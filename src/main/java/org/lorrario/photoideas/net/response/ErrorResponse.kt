/*
 * Error reply with two nullable strings, error and error_message.
 */
package org.lorrario.photoideas.net.response

class ErrorResponse(val error: String?, val error_message: String?)
