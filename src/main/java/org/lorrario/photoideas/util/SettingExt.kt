/*
 * Gives Context and Fragment a shortcut to the SettingPrefs instance, and mirrors SettingPrefs
 * methods as top-level functions that take the settings object as their first argument. Each
 * wrapper only forwards to the same-named method, so its result and side effects are exactly those
 * of SettingPrefs.
 */
package org.lorrario.photoideas.util

import android.content.Context
import androidx.fragment.app.Fragment
import org.lorrario.photoideas.local.ImageContour

fun Context.requireSetting(): SettingPrefs = SettingPrefs.get(this)

/**
 * requireContext() throws IllegalStateException when the fragment is not attached, so call this
 * only while it is attached.
 */
fun Fragment.requireSetting(): SettingPrefs = SettingPrefs.get(requireContext())

// Plain-function forms of the Setting.kt helpers, for callers that pass the settings as argument
fun clearPay(setting: SettingPrefs) = setting.clearPay()
fun setPay(setting: SettingPrefs, pay: String) = setting.setPay(pay)
fun isPaid(setting: SettingPrefs, sku: List<String>) = setting.isPaid(sku)
fun isNoPay(setting: SettingPrefs) = setting.isNoPay()
fun isPay(setting: SettingPrefs) = setting.isPay()
fun isAuth(setting: SettingPrefs) = setting.isAuth()
fun getAuthToken(setting: SettingPrefs) = setting.getAuthToken()
fun getUuid(setting: SettingPrefs) = setting.getUuid()
fun getSubs(setting: SettingPrefs) = setting.getSubs()
fun isShowRateView(setting: SettingPrefs) = setting.isShowRateView()
fun incRateViewShowCount(setting: SettingPrefs) = setting.incRateViewShowCount()
fun incAppShowCount(setting: SettingPrefs) = setting.incAppShowCount()
fun saveImageContourModel(setting: SettingPrefs, model: ImageContour) = setting.saveImageContourModel(model)
/**
 * A null name is passed on unchanged, so how null is handled is decided by SettingPrefs.
 */
fun getImageContourModelByDisplayName(setting: SettingPrefs, name: String?) =
    setting.getImageContourModelByDisplayName(name)
