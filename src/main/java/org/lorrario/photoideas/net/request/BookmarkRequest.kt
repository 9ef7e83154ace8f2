/*
 * Adds image_id and a set flag (default true) to the inherited category ids.
 */
package org.lorrario.photoideas.net.request

class BookmarkRequest (
    val image_id: Int? = null,
    val set: Boolean? = true,
    category_ids: ArrayList<Int>? = null
) : CategoriesRequest(category_ids)
