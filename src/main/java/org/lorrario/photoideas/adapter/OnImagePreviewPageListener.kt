/*
 * Callback through which an image preview page reports its aspect ratio as text.
 */
package org.lorrario.photoideas.adapter

interface OnImagePreviewPageListener {

    fun updateRatio(ratio: String)
}
