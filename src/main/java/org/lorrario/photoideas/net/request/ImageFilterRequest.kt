/*
 * Holds an optional category_ids list, defaulting to null, and has no base class.
 */
package org.lorrario.photoideas.net.request

class ImageFilterRequest (
    val category_ids: ArrayList<Int>? = null
)
