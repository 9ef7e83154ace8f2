/*
 * Open base class holding an optional category_ids list, which defaults to null.
 */
package org.lorrario.photoideas.net.request

open class CategoriesRequest (
    val category_ids: ArrayList<Int>? = null
)
