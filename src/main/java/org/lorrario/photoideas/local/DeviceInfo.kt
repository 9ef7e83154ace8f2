package org.lorrario.photoideas.local

/**
 * Wrapper for data model: device info
 */
class DeviceInfo(
	val os: String? = "android",
	val version: String,
	val brand: String,
	val name: String,
) {
	/**
	 * Example: "android 13, Brand Model"; a null os prints "null".
	 */
	override fun toString(): String {
		return "$os $version, $brand $name"
	}
}
