package org.lorrario.photoideas.local

import android.net.Uri
import java.io.Serializable

/**
 * Wrapper for data model: image from the media store
 */
data class MediaStoreImage(
	/**
	 * Media store id of the image
	 */
	val id: Long,
	// displaying name like: "Twinkle 19"
	val displayName: String,
	// relative path of the image
	val relativePath: String,
	// Uri of the image
	val uri: Uri,
	// data may be unavailable: null
	val path: String? = null,
) : Serializable {

	// Uri is not Serializable, so the image is written with the uri's text and rebuilt on reading.
	private fun writeReplace(): Any = Form(id, displayName, relativePath, uri.toString(), path)

	private class Form(
		val id: Long,
		val displayName: String,
		val relativePath: String,
		val uri: String,
		val path: String?
	) : Serializable {
		private fun readResolve(): Any = MediaStoreImage(id, displayName, relativePath, Uri.parse(uri), path)
	}
}
