/*
 * Tests of the gallery of photos taken with the app's camera. The first test grants storage access
 * and takes two pictures through openCamera and takePicture. It waits for both photos and both
 * contour records, then opens the gallery from the camera's button and checks the counter, the
 * contour overlay, sharing and removal. The second test builds the gallery without the permission
 * and follows a denial to the system's app settings screen. storage is READ_MEDIA_IMAGES from API
 * 33 and WRITE_EXTERNAL_STORAGE below it, and the second test asserts it is exactly what the
 * gallery requests.
 */
package org.lorrario.photoideas.gallery

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.Parcel
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.ScanningMediaScanner
import org.lorrario.photoideas.camera.openCamera
import org.lorrario.photoideas.camera.other
import org.lorrario.photoideas.camera.takePicture
import org.lorrario.photoideas.shownFragment
import org.lorrario.photoideas.startDevice
import org.lorrario.photoideas.ui.fragment.gallery.ImagesGalleryFragment
import org.lorrario.photoideas.util.ImageWorkManager
import org.lorrario.photoideas.util.SettingPrefs
import org.lorrario.photoideas.util.getImageContoursModels
import org.lorrario.photoideas.waitUntil
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Job 19: the gallery of the photos taken with the app's camera. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScanningMediaScanner::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val storage = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE
    /**
     * Formats the expected counter text from the photo_total plurals resource, so photos(2) is the
     * text shown for two photos.
     */
    private fun photos(n: Int) = app.resources.getQuantityString(R.plurals.photo_total, n, n)

    @Test
    fun photosTakenAreShownOverlaidSharedAndDeleted() {
        // Granted up front so the gallery loads its photos without asking.
        shadowOf(app).grantPermissions(storage)
        val camera = openCamera()
        camera.takePicture(40, 30)
        waitUntil { ImageWorkManager(app).getCurrentImages().size == 1 }
        // Without the pause, two shots within the same second could share a name.
        Thread.sleep(1100) // photos are named by the second
        camera.takePicture(30, 40)
        // Waits for two contour records as well as two images, since each shot stores both.
        waitUntil { SettingPrefs.get(app).getImageContoursModels().size == 2 && ImageWorkManager(app).getCurrentImages().size == 2 }
        camera.findViewById<View>(R.id.btnGallery).performClick()
        // The gallery is a new OtherActivity, built from the intent the button started.
        val gallery = other(shadowOf(camera).nextStartedActivity)
        assertTrue(gallery.shownFragment(R.id.nav_other_host_fragment) is ImagesGalleryFragment)
        val counter = gallery.findViewById<TextView>(R.id.txtCounter)
        waitUntil { counter.text == photos(2) }
        // a photo, as a removal's bundle hands it on, survives being parcelled
        val photo = ImageWorkManager(app).getCurrentImages().first()
        // setDataPosition(0) rewinds the parcel so that readBundle reads from the start.
        val parcel = Parcel.obtain().apply { writeBundle(bundleOf("argument_extra" to photo)); setDataPosition(0) }
        // The photo is read back with getSerializable and must compare equal to the original after
        // the round trip.
        assertEquals(photo, parcel.readBundle(javaClass.classLoader)!!.getSerializable("argument_extra"))

        val contour = gallery.findViewById<View>(R.id.imgContourLayout)
        val border = gallery.findViewById<ImageView>(R.id.imgBorder)
        assertTrue(contour.isShown)
        assertEquals(View.GONE, border.visibility)
        // The border starts gone; clicking the contour button shows it with the contour drawable.
        contour.performClick()
        waitUntil { border.isShown }
        assertTrue(border.drawable is PictureDrawable)

        gallery.findViewById<View>(R.id.imgShare).performClick()
        val chooser = shadowOf(gallery).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared stream is the uri of the newest photo.
        assertEquals(ImageWorkManager(app).getCurrentLastImage()!!.uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        gallery.findViewById<View>(R.id.imgRemove).performClick()
        // Removing one photo drops both the counter and the stored images to one.
        waitUntil { counter.text == photos(1) }
        assertEquals(1, ImageWorkManager(app).getCurrentImages().size)
    }

    @Test
    fun storageRefusedForeverLeadsToAppSettings() {
        startDevice()
        // Built without granting storage, so the gallery requests it on creation.
        val gallery = other(Intent().putExtra("openScreen", R.id.navigation_images_preview))
        val request = shadowOf(gallery).lastRequestedPermission
        assertEquals(listOf(storage), request.requestedPermissions.toList())
        // The permission result is delivered by hand as a denial.
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.error_permissions_title), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        shadowOf(gallery).clearNextStartedActivities()
        // The positive button must open the application details settings for this package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(gallery).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
    }
}
