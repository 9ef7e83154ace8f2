/*
 * Stores the device's ANDROID_ID through the activity's settings and returns the SettingPrefs that
 * setDevice gives back.
 */
package org.lorrario.photoideas.activity

import android.provider.Settings
import org.lorrario.photoideas.util.SettingPrefs

suspend fun BasePayActivity.saveDeviceUuid(): SettingPrefs {
    return setting.setDevice(
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    )
}
