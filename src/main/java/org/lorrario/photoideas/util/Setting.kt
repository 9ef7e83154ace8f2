package org.lorrario.photoideas.util

import co.windly.ktxprefs.annotation.DefaultBoolean
import co.windly.ktxprefs.annotation.DefaultInt
import co.windly.ktxprefs.annotation.DefaultLong
import co.windly.ktxprefs.annotation.DefaultString
import co.windly.ktxprefs.annotation.Prefs
import java.util.concurrent.TimeUnit

/**
 * Each parameter is one preference stored under "CachePreferences". Its annotation supplies the
 * value used until the preference is written.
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
         * 24 hours, i.e. 86,400,000 ms.
         */
        val ratePeriod = TimeUnit.HOURS.toMillis(24)

        const val SHOW_PHOTO = 1
        const val SHOW_BOARD = 4
        const val SHOW_BOOKMARK = 6

        const val RATE_SHOWS_COUNT = 3
        const val APP_SHOWS_COUNT = 2
        const val MAKE_BOOKMARKS_COUNT = 5
        const val MAKE_PHOTOS_COUNT = 10
        const val MAKE_SHOWS_PHOTOS_COUNT = 30
    }
}
