package org.lorrario.photoideas.util

import android.content.Context
import androidx.fragment.app.Fragment

fun Context.requireSetting(): SettingPrefs = SettingPrefs.get(this)

/**
 * requireContext() throws unless the fragment is attached.
 */
fun Fragment.requireSetting(): SettingPrefs = SettingPrefs.get(requireContext())
