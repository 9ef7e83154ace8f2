/*
 * Builds camera-screen state updates as channels of actions, each copying the current
 * CameraViewState, and keeps camera preferences, saved contours and a photo counter in `setting`.
 * Both loadLastImage and setModel first look up the most recent media-store image through the
 * image work manager. Both setModel and changeMode fill flash, camera, sound, colour border and
 * timer mode from the stored settings. The timer mode is stored as an enum ordinal and turned back
 * into a TimerMode through values().
 */
package org.lorrario.photoideas.ui.model.camera

import java.util.UUID

import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope

import org.lorrario.photoideas.local.ImageContour
import org.lorrario.photoideas.local.MediaStoreImage
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseUseCase
import org.lorrario.photoideas.util.saveImageContourModel
import org.lorrario.photoideas.util.isCamera
import org.lorrario.photoideas.util.isColorBorder
import org.lorrario.photoideas.util.isFlash
import org.lorrario.photoideas.util.isSound
import org.lorrario.photoideas.util.makePhotos
import org.lorrario.photoideas.util.timerMode

class CameraUseCase: BaseUseCase() {

    fun loadLastImage(): ReceiveChannel<Action<CameraViewState>> = produceActions {
        val image = loadLastTakenImage()
        send { copy(mediaImage = image) }
    }

    /**
     * Border is always reset to true here, whatever it was before. The stored timer index must be
     * a valid TimerMode ordinal, or the values() lookup throws.
     */
    fun setModel(model: ImageFull?): ReceiveChannel<Action<CameraViewState>> = produceActions {
        val image = loadLastTakenImage()
        send {
            copy(
                model = model,
                mediaImage = image,
                border = true,
                timerMode = TimerMode.values()[setting.timerMode],
                flash = setting.isFlash,
                camera = setting.isCamera,
                sound = setting.isSound,
                colorBorder = setting.isColorBorder)
        }
    }

    fun saveImageContour(name: String, image: ImageFull?, whiteOrBlack: Boolean? = true) {
        // With a null image nothing is saved and no error is raised.
        if (image != null) {
            // A fresh random id per call, so saving the same image twice gives two separate
            // contours. A null colour flag counts as white, as in the camera view.
            val contour = ImageContour(
                id = UUID.randomUUID().toString(),
                originImageId = image.id,
                displayName = name,
                isWhiteContour = whiteOrBlack ?: true,
                blackContourPath = image.contour_black_url,
                whiteContourPath = image.contour_white_url)
            saveImageContourModel(setting, contour)
        }
    }

    fun incMakePhotos() {
        // Only the stored counter changes; no state action is sent.
        setting.makePhotos += 1
    }

    fun changeMode(
        state: CameraViewState,
        flash: Boolean? = null,
        camera: Boolean? = null,
        sound: Boolean? = null,
        colorBorder: Boolean? = null,
        border: Boolean? = null,
        timerMode: TimerMode? = null
    ): ReceiveChannel<Action<CameraViewState>> = produceActions {
        // Each non-null argument is written to settings before the state is sent, so the copy
        // below reads back the new value. Border is the only flag never persisted; it lives only
        // in the view state. For example, changeMode(state, flash = true) stores isFlash = true
        // and keeps border from state.
        if (sound != null)  setting.isSound = sound
        if (flash != null)  setting.isFlash = flash
        if (camera != null)  setting.isCamera = camera
        if (colorBorder != null)  setting.isColorBorder = colorBorder
        // Stored as the ordinal, so the second constant is saved as 1 and later restored with
        // values()[1].
        if (timerMode != null)  setting.timerMode = timerMode.ordinal
        // Model and last image are taken from the current state; the rest falls back to the stored settings
        send {
            copy(
                sound = sound ?: setting.isSound,
                flash = flash ?: setting.isFlash,
                camera = camera ?: setting.isCamera,
                colorBorder = colorBorder ?: setting.isColorBorder,
                border = border ?: state.border,
                timerMode = timerMode ?: TimerMode.values()[setting.timerMode]
            )
        }
    }

    /**
     * Runs the lookup in its own child scope and suspends until it finishes. Any failure
     * propagates to the caller.
     */
    private suspend fun loadLastTakenImage(): MediaStoreImage? = coroutineScope {
        async { imageWorkManager.getCurrentLastImage() }
    }.await()


}
