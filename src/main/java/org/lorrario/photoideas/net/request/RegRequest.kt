/*
 * Open base class with email, name and code, each defaulting to null.
 */
package org.lorrario.photoideas.net.request

open class RegRequest (
    val email: String? = null,
    val name: String? = null,
    val code: String? = null
)
