/*
 * Feedback item made of an int id and a nullable name.
 */
package org.lorrario.photoideas.net.response

class Feedback(val id: Int, val name: String?)
