package org.lorrario.photoideas.local

import com.squareup.moshi.JsonAdapter
import org.lorrario.photoideas.net.ApiRest

/**
 * Wrapper for data model: contour of image
 */
class ImageContour(
	/**
	 * Unique id
	 */
	val id: String,
	// id of the origin image
	val originImageId: Int,
	// displaying name like: "Twinkle 19"
	val displayName: String,
	// show white contours by default
	val isWhiteContour: Boolean = true,
	// file paths of the white and black contours
	val whiteContourPath: String? = null,
	val blackContourPath: String? = null,
) {
	/**
	 * True when either contour path is null or empty; both are required.
	 */
	fun isNotExistContours(): Boolean {
		return blackContourPath.isNullOrEmpty() || whiteContourPath.isNullOrEmpty()
	}

	/**
	 * Returns JSON text, written with the shared Moshi.
	 */
	override fun toString(): String {
		val adapter: JsonAdapter<ImageContour> = ApiRest.moshi.adapter(ImageContour::class.java)
		return adapter.toJson(this)
	}
}
