/*
 * Pairs a non-null string id with a non-null hash string.
 */
package org.lorrario.photoideas.net.response

class User(val id:String, val hash:String)
