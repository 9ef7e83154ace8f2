package org.lorrario.photoideas

import android.content.Context
import android.media.MediaScannerConnection
import com.facebook.internal.FacebookInitProvider
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * What a device does before the app's screens run: empty settings (SettingPrefs keeps one
 * instance per JVM, which code outside Kodein, e.g. util/Utils.kt, holds on to), the manifest's
 * FacebookInitProvider started (Robolectric creates no manifest provider by itself), and the API
 * stand-in.
 */
fun startDevice() {
    freshSettings()
    Robolectric.setupContentProvider(FacebookInitProvider::class.java, "org.lorrario.photoideas.FacebookInitProvider")
    startStandIn()
}

/** The media scanner reports each scan as done, as a device's does (Robolectric's never calls back). */
@Implements(MediaScannerConnection::class)
class ScanningMediaScanner {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>?, types: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            paths?.forEach { callback?.onScanCompleted(it, null) }
        }
    }
}
