package org.lorrario.photoideas.util.images

/**
 * In loadSvgContour and loadImageCacheOrNet, exactly one of these is called per attempt.
 */
interface LoadListener {
    fun onFailure()
    fun onLoaded()
}
