/*
 * Stores the app's cached preferences and adds helpers on SettingPrefs, whose accessors mirror the
 * fields of Setting. Simple setters write through edit() followed by commit(). JSON-list and
 * Base64 helpers pack structured values into single string preferences and decode them again on
 * each read. The rate-prompt helpers form a cycle: counters grow, isShowRateView checks them
 * against the companion thresholds, and resetRateTriggers starts the cycle over. The property
 * extensions at the end give callers property syntax over the getter and setter functions.
 */
package org.lorrario.photoideas.util

import android.util.Base64
import co.windly.ktxprefs.annotation.DefaultBoolean
import co.windly.ktxprefs.annotation.DefaultInt
import co.windly.ktxprefs.annotation.DefaultLong
import co.windly.ktxprefs.annotation.DefaultString
import co.windly.ktxprefs.annotation.Prefs
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.lorrario.photoideas.local.ImageContour
import org.lorrario.photoideas.net.ApiRest
import org.lorrario.photoideas.net.request.SubsSetting

/**
 * Each annotation gives the value read when nothing is stored yet, so on a fresh install
 * trialPeriod reads 7 and sound reads true. subscriptions and imageContours hold JSON objects
 * joined by ';', and info holds a Base64-encoded purchase string.
 */
@Prefs("CachePreferences")
class Setting(
    @DefaultInt(7) internal val trialPeriod: Int,
    @DefaultInt(30) internal val subsPeriod: Int,
    @DefaultString("$4.59") internal val price: String,
    @DefaultString("") internal val subscriptions: String,
    @DefaultString("") internal val token: String,
    @DefaultString("") internal val info: String,
    @DefaultInt(0) internal val board: Int,
    @DefaultLong(0) internal val specialShow: Long,
    @DefaultLong(0) internal val specialFirstShow: Long,
    @DefaultInt(0) internal val hintImage: Int,
    @DefaultBoolean(false) internal val hintCategory: Boolean,
    @DefaultBoolean(false) internal val trialExist: Boolean,
    @DefaultString("") internal val device: String,
    @DefaultBoolean(true) internal val colorBorder: Boolean,
    @DefaultBoolean(false) internal val camera: Boolean,
    @DefaultBoolean(true) internal val sound: Boolean,
    @DefaultBoolean(false) internal val flash: Boolean,
    @DefaultInt(0) internal val timerMode: Int,
    @DefaultInt(0) internal val appVersion: Int,
    @DefaultBoolean(true) internal val canShowRate: Boolean,
    @DefaultLong(0) internal val rateViewShowLast: Long,
    @DefaultInt(0) internal val rateViewShowCount: Int,
    @DefaultInt(0) internal val appShowCount: Int,
    @DefaultInt(0) internal val makeBookmarks: Int,
    @DefaultInt(0) internal val makePhotos: Int,
    @DefaultInt(0) internal val makeShowsPhotos: Int,
    @DefaultString("") internal val imageContours: String,
    @DefaultBoolean(true) internal val trialEnabled: Boolean,
    @DefaultBoolean(false) internal val canShowGalleryContour: Boolean,
    @DefaultBoolean(false) internal val relocateComplete: Boolean,
    @DefaultBoolean(false) internal val relocateProcess: Boolean
) {

    companion object {
        /**
         * 24 hours, or 86,400,000 ms, is the minimum gap between rate prompts, measured from
         * rateViewShowLast.
         */
        val ratePeriod = TimeUnit.HOURS.toMillis(24)

        const val SHOW_PHOTO = 1
        /**
         * isShowBoard stays true while the stored board page is below 4.
         */
        const val SHOW_BOARD = 4
        const val SHOW_BOOKMARK = 6

        /**
         * These thresholds feed isShowRateView; reaching any one of the four activity counts is
         * enough to qualify.
         */
        const val RATE_SHOWS_COUNT = 3
        const val APP_SHOWS_COUNT = 2
        const val MAKE_BOOKMARKS_COUNT = 5
        const val MAKE_PHOTOS_COUNT = 10
        const val MAKE_SHOWS_PHOTOS_COUNT = 30
    }
}

//Some common helpers

fun SettingPrefs.setAuthToken(token: String?) {
    // A null token is stored as "", which isAuth then reads as logged out.
    edit().putToken(token ?: "").commit()
}

fun SettingPrefs.setPay(pay: String) {
    // Stored encoded; the isPaid and isPay functions decode it back before comparing.
    edit().putInfo(Base64.encodeToString(pay.toByteArray(), Base64.DEFAULT)).commit()
}

fun SettingPrefs.setDevice(uuid: String) {
    edit().putDevice(uuid).commit()
}

fun SettingPrefs.clearPay() {
    edit().putInfo(null).commit()
}

/**
 * Splits on ';' and parses each piece. Any exception, such as malformed JSON or a null caught by
 * !!, discards the whole list, so a partial result is never returned. For example, two stored
 * objects yield two entries.
 */
fun SettingPrefs.getSubs(): List<SubsSetting> {

    if (subscriptions.isEmpty()) return emptyList()

    val subscriprions = subscriptions.split(";")

    val adapter = ApiRest.moshi.adapter(SubsSetting::class.java)

    return try {
        subscriprions.map {
            adapter.fromJson(it)!!
        }
    } catch (e: Exception) {
        emptyList()
    }
}

/**
 * Parses every stored entry and returns the first whose id equals the key; null entries never
 * match. This overload has no catch, so parse exceptions reach the caller.
 */
fun SettingPrefs.getSubs(key: String): SubsSetting? {

    if (subscriptions.isEmpty()) return null

    val subscriprions = subscriptions.split(";")

    val adapter = ApiRest.moshi.adapter(SubsSetting::class.java)

    return subscriprions.map {
        adapter.fromJson(it)
    }.firstOrNull {
        it?.id == key
    }
}

fun SettingPrefs.isPaid(sku: String): Boolean {
    // Exact match between the decoded purchase string and the sku.
    return Base64.decode(info, Base64.DEFAULT).toString(Charsets.UTF_8) == sku
}

fun SettingPrefs.isPaid(sku: List<String>): Boolean {
    return sku.contains(Base64.decode(info, Base64.DEFAULT).toString(Charsets.UTF_8))
}

/**
 * Checks the raw stored text without decoding it.
 */
fun SettingPrefs.isNoPay(): Boolean = info.isEmpty()

fun SettingPrefs.isPay(): Boolean {
    return Base64.decode(info, Base64.DEFAULT).toString(Charsets.UTF_8).isNotEmpty()
}

fun SettingPrefs.logOut() {
    // Clears the token and the purchase marker in one commit, so both change together.
    edit().putToken("").putInfo(null).commit()
}

fun SettingPrefs.isShowBoard(): Boolean {
    return board < Setting.SHOW_BOARD
}

fun SettingPrefs.showedBoard(page: Int) {
    edit().setBoard(page).commit()
}

/**
 * Logged in means only that some token is stored; the token is not checked for validity here.
 */
fun SettingPrefs.isAuth(): Boolean {
    return token.isNotEmpty()
}


fun SettingPrefs.getAuthToken(): String {
    // Used as an Authorization header value; it does not check isAuth first.
    return "Bearer $token"
}

fun SettingPrefs.getUuid(): String? {
    // An empty stored id is reported as null.
    return if (device.isEmpty()) null else device
}

fun SettingPrefs.isShowRateView(): Boolean {
    // Every condition must hold. For example, a prompt 30 hours ago, makePhotos at 10, canShowRate
    // true and a count of 1 gives true, while the same state with a prompt 5 hours ago gives
    // false.
    return Calendar.getInstance().timeInMillis - rateViewShowLast >= Setting.ratePeriod &&
        (makePhotos >= Setting.MAKE_PHOTOS_COUNT || makeBookmarks >= Setting.MAKE_BOOKMARKS_COUNT ||
            makeShowsPhotos >= Setting.MAKE_SHOWS_PHOTOS_COUNT || appShowCount >= Setting.APP_SHOWS_COUNT) &&
        canShowRate && rateViewShowCount < Setting.RATE_SHOWS_COUNT
}

fun SettingPrefs.incRateViewShowCount() {
    rateViewShowCount += 1
    // When the count goes from 2 to 3, the reset sets every counter, including this one, back to 0
    // and stamps the time, so the next prompt needs fresh activity and another 24 hours.
    if (rateViewShowCount >= Setting.RATE_SHOWS_COUNT) {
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
    // Restarts the 24-hour gap from now.
    rateViewShowLast = Calendar.getInstance().timeInMillis
}

fun SettingPrefs.saveImageContourModels(models: List<ImageContour>) {
    // Reading back parses each ';'-separated piece as ImageContour JSON, so toString must yield
    // that JSON and must not contain ';'.
    imageContours = models.joinToString(";") { it.toString() }
}

fun SettingPrefs.saveImageContourModel(model: ImageContour) {
    // Read, append and write. Nothing is de-duplicated, so with repeated display names the lookup
    // returns the earliest one. If stored data fails to parse, the list is empty and the save
    // keeps only the new model.
    val models = getImageContoursModels()
    models.add(model)
    saveImageContourModels(models)
}

fun SettingPrefs.getImageContourModelByDisplayName(name: String?): ImageContour? {
    // A null or empty name gives null.
    if (name.isNullOrEmpty()) return null
    return getImageContoursModels().firstOrNull { it.displayName == name }
}

fun SettingPrefs.getImageContoursModels(): MutableList<ImageContour> {
    if (imageContours.isEmpty()) return mutableListOf()
    val list = imageContours.split(";")
    val adapter = ApiRest.moshi.adapter(ImageContour::class.java)
    // Any bad piece yields an empty list, the same all-or-nothing rule as getSubs.
    return try {
        list.map { adapter.fromJson(it)!! }
            .toMutableList()
    } catch (e: Exception) {
        mutableListOf()
    }
}

// Property access over the get/set functions of SettingPrefs
var SettingPrefs.subscriptions get() = getSubscriptions(); set(v) { setSubscriptions(v) }
/**
 * Read-only here; the token and info change through the edit() helpers above.
 */
val SettingPrefs.token get() = getToken()
val SettingPrefs.info get() = getInfo()
var SettingPrefs.board get() = getBoard(); set(v) { setBoard(v) }
var SettingPrefs.specialShow get() = getSpecialShow(); set(v) { setSpecialShow(v) }
var SettingPrefs.specialFirstShow get() = getSpecialFirstShow(); set(v) { setSpecialFirstShow(v) }
var SettingPrefs.hintImage get() = getHintImage(); set(v) { setHintImage(v) }
var SettingPrefs.isHintCategory get() = isHintCategory(); set(v) { setHintCategory(v) }
var SettingPrefs.trialExist get() = getTrialExist(); set(v) { setTrialExist(v) }
val SettingPrefs.isTrialExist get() = isTrialExist()
val SettingPrefs.device get() = getDevice()
var SettingPrefs.isColorBorder get() = isColorBorder(); set(v) { setColorBorder(v) }
var SettingPrefs.isCamera get() = isCamera(); set(v) { setCamera(v) }
var SettingPrefs.isSound get() = isSound(); set(v) { setSound(v) }
var SettingPrefs.isFlash get() = isFlash(); set(v) { setFlash(v) }
var SettingPrefs.timerMode get() = getTimerMode(); set(v) { setTimerMode(v) }
var SettingPrefs.appVersion get() = getAppVersion(); set(v) { setAppVersion(v) }
var SettingPrefs.canShowRate get() = getCanShowRate(); set(v) { setCanShowRate(v) }
var SettingPrefs.rateViewShowLast get() = getRateViewShowLast(); set(v) { setRateViewShowLast(v) }
var SettingPrefs.rateViewShowCount get() = getRateViewShowCount(); set(v) { setRateViewShowCount(v) }
var SettingPrefs.appShowCount get() = getAppShowCount(); set(v) { setAppShowCount(v) }
var SettingPrefs.makeBookmarks get() = getMakeBookmarks(); set(v) { setMakeBookmarks(v) }
var SettingPrefs.makePhotos get() = getMakePhotos(); set(v) { setMakePhotos(v) }
var SettingPrefs.makeShowsPhotos get() = getMakeShowsPhotos(); set(v) { setMakeShowsPhotos(v) }
var SettingPrefs.imageContours get() = getImageContours(); set(v) { setImageContours(v) }
var SettingPrefs.trialEnabled get() = getTrialEnabled(); set(v) { setTrialEnabled(v) }
val SettingPrefs.isTrialEnabled get() = isTrialEnabled()
var SettingPrefs.canShowGalleryContour get() = getCanShowGalleryContour(); set(v) { setCanShowGalleryContour(v) }
var SettingPrefs.isRelocateComplete get() = isRelocateComplete(); set(v) { setRelocateComplete(v) }
var SettingPrefs.isRelocateProcess get() = isRelocateProcess(); set(v) { setRelocateProcess(v) }
val SettingPrefs.isAuth @JvmName("isAuthValue") get() = isAuth()
val SettingPrefs.isPay @JvmName("isPayValue") get() = isPay()
val SettingPrefs.isShowRateView @JvmName("isShowRateViewValue") get() = isShowRateView()
val SettingPrefs.authToken @JvmName("authTokenValue") get() = getAuthToken()
val SettingPrefs.uuid @JvmName("uuidValue") get() = getUuid()
