/*
 * Holds a username and a numeric id; the access token is mutable and nullable.
 */
package org.lorrario.photoideas.net.response

class Profile(val username: String, val id: Long, var access_token: String?)
