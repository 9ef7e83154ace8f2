/*
 * A callback that receives the bitmap once it has loaded.
 */
package org.lorrario.photoideas.util.images

import android.graphics.Bitmap

interface LoadBitmapListener {
    fun onLoaded(bitmap: Bitmap)
}
