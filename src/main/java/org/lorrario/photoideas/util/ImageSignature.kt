package org.lorrario.photoideas.util

import com.bumptech.glide.load.Key
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * A Glide cache signature built from a version string; a new version string gives a different key,
 * so cached images stored under the old one are not reused.
 */
class ImageSignature(private val currentVersion: String) : Key {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(
            ByteBuffer.allocate(Integer.SIZE)
                .putInt(currentVersion.hashCode())
                .array()
        )
    }

    override fun equals(key: Any?) = when (key) {
        is ImageSignature -> currentVersion == key.currentVersion
        else -> false
    }

    /**
     * Matches equals, so two signatures with the same version string act as the same key.
     */
    override fun hashCode(): Int {
        return currentVersion.hashCode()
    }
}
