/*
 * Wraps an optional Pays together with an os field that defaults to android.
 */
package org.lorrario.photoideas.net.request

class PaysRequest(
    val os: String? = "android",
    val pay: Pays?
)
