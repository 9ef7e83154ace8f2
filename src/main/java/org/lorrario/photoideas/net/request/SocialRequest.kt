/*
 * Extends RegRequest with network, token and profile fields, and always passes code as null.
 */
package org.lorrario.photoideas.net.request

class SocialRequest (
    val network: String,
    val token: String?,
    val id: String?,
    email: String? = null,
    name: String? = null,
    val avatar: String? = null,
    val phone: String? = null
) : RegRequest(email, name, null)
