/*
 * Pairs a required mutable image list with an ideas count.
 */
package org.lorrario.photoideas.net.response

open class ImageWithCount(val images: MutableList<Image>, val ideas: Int)
