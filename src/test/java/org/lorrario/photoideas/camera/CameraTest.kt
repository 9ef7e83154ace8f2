/*
 * Robolectric tests for the camera screen, each starting from openCamera with native graphics, so
 * bitmaps and the contour drawable really render, and with ScanningMediaScanner shadowing media
 * scanning. One test captures a picture and follows it into the media store and SettingPrefs.
 * Another toggles every option box and the timer, checks both the live views and what a fresh
 * SettingPrefs reads back, then rebuilds the screen. The last checks the timer countdown against
 * the shadow main looper's clock. Photos, the photo counter and preferences written by one step
 * are read back by later steps of the same test.
 */
package org.lorrario.photoideas.camera

import android.graphics.BitmapFactory
import android.graphics.drawable.PictureDrawable
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.otaliastudios.cameraview.CameraView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.ScanningMediaScanner
import org.lorrario.photoideas.ui.model.camera.TimerMode
import org.lorrario.photoideas.util.ImageWorkManager
import org.lorrario.photoideas.util.SettingPrefs
import org.lorrario.photoideas.util.getImageContourModelByDisplayName
import org.lorrario.photoideas.util.makePhotos
import org.lorrario.photoideas.waitFor
import org.lorrario.photoideas.waitUntil
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Job 18: the camera screen with image 101's pose contour. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScanningMediaScanner::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTest {
    /**
     * The Robolectric application, used as the Context for ImageWorkManager, SettingPrefs and the
     * content resolver.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The stand-in's contour over the preview; a picture the camera hands in is stored with that contour and counted. */
    @Test
    fun photoTakenIsSavedWithItsContour() {
        val camera = openCamera()
        val border = camera.findViewById<ImageView>(R.id.imgBorder)
        // The border becomes a PictureDrawable once the contour has loaded, and it must be shown
        // before a shot is taken.
        waitUntil { border.drawable is PictureDrawable }
        assertTrue(border.isShown)
        camera.takePicture(40, 30)
        // The shot need not be stored by the time takePicture returns, so the newest stored image
        // is polled for.
        val shot = waitFor { ImageWorkManager(app).getCurrentLastImage() }
        // trimEnd accepts the relative path whether or not it is stored with a trailing slash.
        assertEquals("DCIM/PhotoIdeas", shot.relativePath.trimEnd('/'))
        // The contour record is found by the photo's display name, which is what ties the picture
        // back to image 101.
        val contour = waitFor { SettingPrefs.get(app).getImageContourModelByDisplayName(shot.displayName) }
        assertEquals(101, contour.originImageId)
        // One capture must bring the count of taken photos to exactly 1.
        waitUntil { SettingPrefs.get(app).makePhotos == 1 }
        // Decoding the stored bytes shows that the 40x30 JPEG from takePicture was written with
        // its width intact.
        assertEquals(40, BitmapFactory.decodeStream(app.contentResolver.openInputStream(shot.uri)).width)
    }

    /** The user's options change the screen and are kept in the settings (issue 3: a new SettingPrefs reads them back). */
    @Test
    fun optionsFollowTheUserAndAreKept() {
        // Declared var because the screen is rebuilt later from the same intent.
        var camera = openCamera()
        val boxes = listOf(R.id.chbColor, R.id.chbSound, R.id.chbFlash, R.id.chbCamera, R.id.chbBorder)
        // Returns the checked state in the order of boxes: color, sound, flash, camera, border.
        fun checked() = boxes.map { camera.findViewById<CheckBox>(it).isChecked }
        // Checks the state on first open, in the order of boxes.
        assertEquals(listOf(true, true, false, false, true), checked())
        boxes.forEach {
            camera.findViewById<View>(it).performClick()
            // Five 20 ms sleeps, with the looper drained between them, let each toggle's handlers
            // finish before the next click.
            repeat(5) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } // a user's pace
        }
        // Opening the timer chooser shows clTimerSelection. Picking 10 seconds must hide it again
        // and put 10 on the countdown text.
        camera.findViewById<View>(R.id.btnTimer).performClick()
        val timers = camera.findViewById<View>(R.id.clTimerSelection)
        waitUntil { timers.isShown }
        camera.findViewById<View>(R.id.btnTimer10).performClick()
        val countdown = camera.findViewById<TextView>(R.id.txtTimerTakePhoto)
        waitUntil { countdown.text == "10" && !timers.isShown }
        val border = camera.findViewById<ImageView>(R.id.imgBorder)
        // After the five toggles the border is mirrored (rotationY 180) and gone, and the camera
        // view no longer plays sounds.
        assertEquals(180f, border.rotationY)
        assertEquals(View.GONE, border.visibility)
        assertEquals(false, camera.findViewById<CameraView>(R.id.clvMain).playSounds)

        val stored = SettingPrefs(SettingPrefs.get(app)) // a new SettingPrefs over the stored values
        // Each of the four stored flags is the inverse of its first-open value, and the timer is
        // kept as TimerMode.SECOND_10's ordinal.
        assertEquals(listOf(false, false, true, true, TimerMode.SECOND_10.ordinal),
            listOf(stored.isColorBorder(), stored.isSound(), stored.isFlash(), stored.isCamera(), stored.getTimerMode()))

        // Rebuilding from the same intent gives a new activity, which must restore its options
        // from the settings.
        camera = other(camera.intent)
        waitUntil { camera.findViewById<CheckBox>(R.id.chbFlash).isChecked }
        // On the rebuilt screen chbBorder reads checked again, while the other four boxes keep
        // their toggled values.
        assertEquals(listOf(false, false, true, true, true), checked())
        assertEquals("10", camera.findViewById<TextView>(R.id.txtTimerTakePhoto).text)
    }

    /** With a timer the shutter counts down; a second press stops the countdown. */
    @Test
    fun secondPressStopsTheCountdown() {
        val camera = openCamera()
        camera.findViewById<View>(R.id.btnTimer).performClick()
        // Advances the looper clock 300 ms so the timer chooser is up before 5 seconds is picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        camera.findViewById<View>(R.id.btnTimer5).performClick()
        val count = camera.findViewById<TextView>(R.id.txtTimerTakePhoto)
        val shutter = camera.findViewById<View>(R.id.btnTakePhoto)
        val thumb = camera.findViewById<View>(R.id.cvMain)
        waitUntil { count.text == "5" }
        shutter.performClick()
        // After 2.5 seconds of looper time the count has gone from 5 to 3, and cvMain stays hidden
        // while counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals("3", count.text)
        assertEquals(View.GONE, thumb.visibility)
        shutter.performClick()
        // After the second press and 10 more seconds, the count is back at 5 and cvMain is shown
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("5", count.text)
        assertTrue(thumb.isShown)
    }
}
