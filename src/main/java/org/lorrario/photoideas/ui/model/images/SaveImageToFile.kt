/*
 * Downloads an image's url into a cache file named by its id, only when asked to replace or when
 * the file is missing, and reports whether the file grew.
 */
package org.lorrario.photoideas.ui.model.images

import android.util.Log
import java.io.File
import kotlinx.coroutines.coroutineScope
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.util.images.DirConstants
import org.lorrario.photoideas.util.isNoPay

// Returns true only when a download made the cached file larger.
suspend fun ImageUseCase.saveImageToFile(img: ImageFull?, replace: Boolean): Boolean =
    coroutineScope {
        try {
            // When isNoPay(setting) holds, nothing is downloaded and the result is false.
            if (isNoPay(setting)) return@coroutineScope false
            if (img != null) {
                val url = img.url
                if (url != null) {
                    val f = File(DirConstants.dirCache, "/${img.id}")
                    // Measured before the download, and a missing file measures 0, so a first
                    // download of any bytes gives true, while replacing 2048 bytes with 2048 bytes
                    // gives false.
                    val t = f.length()
                    if (replace || !f.exists()) {
                        downloadFile(url, f)
                        return@coroutineScope f.length() > t
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including a failed download, is logged and ends in false.
            Log.e("saveSvgToFile", e.message, e)
        }
        false
    }
