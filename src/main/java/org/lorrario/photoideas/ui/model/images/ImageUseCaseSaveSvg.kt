/*
 * Downloads an image's black and white contour SVGs into the contours directory as two parallel
 * jobs, skips any file already saved, and returns only after both jobs finish; a null image does
 * nothing.
 */
package org.lorrario.photoideas.ui.model.images

import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.util.images.DirConstants

suspend fun ImageUseCase.saveSvgToFile(img: ImageFull?, scope: CoroutineScope) {
    try {
        //TODO: refactor -> move to separate service
        val folder = DirConstants.dirContours

        img?.let { img ->
            val jobBlack = scope.launch {
                img.contour_black_url?.let { url ->
                    val outFile = File(folder, "/b" + img.id + ".svg")
                    // An existing file counts as already downloaded, so no request is made for it.
                    if(!outFile.exists()) {
                        downloadFile(url, outFile)
                    }
                }
            }

            val jobWhite = scope.launch {
                img.contour_white_url?.let { url ->
                    val outFile = File(folder, "/w" + img.id + ".svg")
                    if(!outFile.exists()) {
                        downloadFile(url, outFile);
                    }
                }
            }

            // Joining both jobs keeps the caller waiting until both downloads have finished.
            jobBlack.join()
            jobWhite.join()
        }
    } catch (e: Exception) {
        Log.e("saveSvgToFile", e.message, e)
    }
}
