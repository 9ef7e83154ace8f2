/*
 * Holds one immutable camera screen state; every field has a default, so an empty constructor
 * gives both borders on, camera, sound and flash off, and no timer.
 */
package org.lorrario.photoideas.ui.model.camera

import org.lorrario.photoideas.local.MediaStoreImage
import org.lorrario.photoideas.net.response.ImageFull

data class CameraViewState internal constructor(
    val model: ImageFull? = null,
    val mediaImage: MediaStoreImage? = null,
    val colorBorder: Boolean = true,
    val border: Boolean = true,
    val camera: Boolean = false,
    val sound: Boolean = false,
    val flash: Boolean = false,
    val timerMode: TimerMode = TimerMode.OFF,
)
