/*
 * Test helpers that drive the camera screen. `other` launches OtherActivity through Robolectric
 * with the given extras. `openCamera` opens image 101's detail, waits for its contour files, then
 * reopens OtherActivity on the camera destination with the loaded model. `takePicture` presses the
 * shutter and feeds a generated JPEG into the CameraView's callbacks by reflection. `startDevice`
 * runs before any activity is built, and the contour files and model written by the detail screen
 * are what the camera screen is then opened with.
 */
package org.lorrario.photoideas.camera

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.size.Size
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.shownFragment
import org.lorrario.photoideas.startDevice
import org.lorrario.photoideas.ui.fragment.images.ImageFragment
import org.lorrario.photoideas.ui.model.images.ImageViewState
import org.lorrario.photoideas.util.images.DirConstants
import org.lorrario.photoideas.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * setClass replaces any component already on the intent, so callers pass only extras; setup()
 * takes the activity through create, start and resume before it is returned.
 */
fun other(extras: Intent): OtherActivity = Robolectric.buildActivity(OtherActivity::class.java,
    extras.setClass(RuntimeEnvironment.getApplication(), OtherActivity::class.java)).setup().get()

/**
 * Views image 101's detail, which saves its contours from the stand-in, then opens the camera
 * screen with that image as the detail's camera button does (openCameraScreen's extras).
 */
fun openCamera(): OtherActivity {
    startDevice()
    val detail = other(Intent().putExtra("openScreen", R.id.navigation_image).putExtra("argument_extra", Image(101)))
    // Re-read on each call, so every check in the wait sees the fragment's current state rather
    // than a copy taken once.
    val state = { (detail.shownFragment(R.id.nav_other_host_fragment) as ImageFragment).viewModel.state as ImageViewState }
    // The wait allows up to 60 seconds. It needs both the detail's views count and both contour
    // files, w101.svg and b101.svg, before the model is passed on.
    waitUntil(60_000) { state().model?.views != null && listOf("w101.svg", "b101.svg").all { File(DirConstants.dirContours, it).exists() } }
    val model = state().model
    // The model read after the wait is the one handed to the camera screen under argument_extra,
    // with argument_origin naming the fragment it came from.
    return other(Intent().putExtras(bundleOf("argument_origin" to "ImageFragment", "argument_extra" to model,
        "openScreen" to R.id.navigation_camera)))
}

/** Presses the shutter; the camera view's engine then hands the app a [w]x[h] JPEG, as a camera does. */
fun OtherActivity.takePicture(w: Int, h: Int) {
    findViewById<View>(R.id.btnTakePhoto).performClick()
    // Runs the click's queued main-thread work before the callbacks are reached.
    shadowOf(Looper.getMainLooper()).idle()
    val view = findViewById<CameraView>(R.id.clvMain)
    // mCameraCallbacks is a private field of CameraView, so it is read by reflection; the non-null
    // assertion fails the test if the view holds none.
    val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }.get(view)!!
    val stub = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    // A blank ARGB bitmap of w by h pixels is compressed to JPEG at quality 90. For example,
    // takePicture(40, 30) yields a 40x30 image, which CameraTest decodes back to width 40.
    stub.data = ByteArrayOutputStream().also { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    stub.format = PictureFormat.JPEG
    stub.size = Size(w, h)
    stub.facing = Facing.BACK
    // dispatchOnPictureTaken is looked up by the stub's exact class and invoked with it, as if the
    // camera engine had captured the picture.
    callbacks.javaClass.getMethod("dispatchOnPictureTaken", stub.javaClass).apply { isAccessible = true }.invoke(callbacks, stub)
}
