/*
 * Pairs a non-null access token string with a numeric user id.
 */
package org.lorrario.photoideas.net.response

class Token(
        val access_token: String,
        val user_id: Long
)
