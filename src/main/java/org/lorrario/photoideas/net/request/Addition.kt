/*
 * Wraps an optional list of Pay records under the field pay.
 */
package org.lorrario.photoideas.net.request

class Addition(
    val pay: List<Pay>?
)
