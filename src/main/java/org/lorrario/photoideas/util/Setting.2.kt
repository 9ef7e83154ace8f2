package org.lorrario.photoideas.util

import android.util.Base64

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.util.Calendar

import org.lorrario.photoideas.local.ImageContour
import org.lorrario.photoideas.net.request.SubsSetting

//Some common helpers

fun SettingPrefs.setAuthToken(token: String?) {
    edit().putToken(token ?: "").commit()
}

fun SettingPrefs.setPay(pay: String) {
    // Stored Base64-encoded; the isPaid and isPay checks decode it as UTF-8 before comparing.
    edit().putInfo(Base64.encodeToString(pay.toByteArray(), Base64.DEFAULT)).commit()
}

fun SettingPrefs.setDevice(uuid: String) {
    edit().putDevice(uuid).commit()
}

fun SettingPrefs.clearPay() {
    info = null
    edit().putInfo(null).commit()
}

fun SettingPrefs.getSubs(): List<SubsSetting> {

    if (subscriptions.isEmpty()) return emptyList()

    // Each entry is one JSON object, and entries are joined by ';', so no field may contain ';'.
    val subscriprions = subscriptions.split(";")

    val adapter = Moshi.Builder().build().adapter<SubsSetting>(
        Types.newParameterizedType(SubsSetting::class.java))

    // One unparsable or null entry makes the whole result empty rather than a partial list.
    return try {
        subscriprions.map {
            adapter.fromJson(it)!!
        }
    } catch (e: Exception) {
        emptyList()
    }
}

fun SettingPrefs.getSubs(key: String): SubsSetting? {

    if (subscriptions.isEmpty()) return null

    val subscriprions = subscriptions.split(";")

    val adapter = Moshi.Builder().build().adapter<SubsSetting>(
        Types.newParameterizedType(SubsSetting::class.java))

    // Entries that parse to null never match the key.
    return subscriprions.map {
        adapter.fromJson(it)
    }.firstOrNull {
        it?.id == key
    }
}

fun SettingPrefs.isPaid(sku: String): Boolean {
    return Base64.decode(info, Base64.DEFAULT).toString(Charsets.UTF_8) == sku
}

fun SettingPrefs.isPaid(sku: List<String>): Boolean {
    return sku.contains(Base64.decode(info, Base64.DEFAULT).toString(Charsets.UTF_8))
}

fun SettingPrefs.isNoPay(): Boolean = info.isEmpty()

fun SettingPrefs.isPay(): Boolean {
    return Base64.decode(info, Base64.DEFAULT).toString(Charsets.UTF_8).isNotEmpty()
}

fun SettingPrefs.logOut() {
    edit().putToken("").putInfo(null).commit()
}

fun SettingPrefs.isShowBoard(): Boolean {
    // Onboarding shows until page 4 has been recorded through showedBoard.
    return board < 4
}

fun SettingPrefs.getBoard(): Int {
    return board
}

fun SettingPrefs.showedBoard(page: Int) {
    edit().setBoard(page).commit()
}

fun SettingPrefs.isAuth(): Boolean {
    return token.isNotEmpty()
}

fun SettingPrefs.getToken(): String {
    return token
}


fun SettingPrefs.getAuthToken(): String {
    // Prefixed for the HTTP Bearer authorization scheme.
    return "Bearer $token"
}

fun SettingPrefs.getUuid(): String? {
    return if (device.isEmpty()) null else device
}

fun SettingPrefs.isShowRateView(): Boolean {
    // Needs ratePeriod elapsed since the last show, at least one usage threshold reached, showing
    // enabled, and fewer than 3 shows.
    return Calendar.getInstance().timeInMillis - rateViewShowLast >= Setting.ratePeriod &&
        (makePhotos >= 10 || makeBookmarks >= 5 || makeShowsPhotos >= 30 || appShowCount >= 2) &&
        canShowRate && rateViewShowCount < 3
}

fun SettingPrefs.incRateViewShowCount() {
    rateViewShowCount += 1
    // After the third show the counters reset and the last-show time becomes now, so the next
    // prompt waits a full ratePeriod.
    if (rateViewShowCount >= 3) {
        resetRateTriggers()
    }
}

fun SettingPrefs.incAppShowCount() {
    appShowCount += 1
}

fun SettingPrefs.resetRateTriggers() {
    makePhotos = 0
    makeBookmarks = 0
    makeShowsPhotos = 0
    appShowCount = 0
    rateViewShowCount = 0
    rateViewShowLast = Calendar.getInstance().timeInMillis
}

fun SettingPrefs.saveImageContourModels(models: List<ImageContour>) {
    imageContours = models.joinToString(";") { it.toString() }
}

fun SettingPrefs.saveImageContourModel(model: ImageContour) {
    // Read-modify-write that appends even when the same displayName already exists.
    val models = getImageContoursModels()
    models.add(model)
    saveImageContourModels(models)
}

fun SettingPrefs.getImageContourModelByDisplayName(name: String?): ImageContour? {
    if (name.isNullOrEmpty()) return null
    return getImageContoursModels().firstOrNull { it.displayName == name }
}

fun SettingPrefs.getImageContoursModels(): MutableList<ImageContour> {
    if (imageContours.isEmpty()) return mutableListOf()
    val list = imageContours.split(";")
    val adapter = Moshi
        .Builder()
        .build()
        .adapter<ImageContour>(Types.newParameterizedType(ImageContour::class.java))
    return try {
        list.map { adapter.fromJson(it)!! }
            .toMutableList()
    } catch (e: Exception) {
        mutableListOf()
    }
}
