/*
 * Holds the names and fallback values for the app's stored settings as string keys (KEY_…) paired
 * with defaults (DEFAULT_…) that share their suffix. All entries live in a companion object, so
 * callers read them as SettingConstants.KEY_X without creating an instance. The type of each
 * default (Int, Long, String or Boolean) is the only record here of which type that setting holds.
 */
package org.lorrario.photoideas.util

class SettingConstants {
    companion object {
        /**
         * These are plain vals rather than const, so each is read through a getter and cannot be
         * used where Kotlin needs a compile-time constant, such as an annotation argument; from
         * Java they appear as SettingConstants.Companion.getKEY_TRIAL_PERIOD().
         */
        val KEY_TRIAL_PERIOD = "trialPeriod"
        val DEFAULT_TRIAL_PERIOD = 7

        val KEY_SUBS_PERIOD = "subsPeriod"
        val DEFAULT_SUBS_PERIOD = 30

        val KEY_PRICE = "price"
        /**
         * The price default is text with its currency sign included, so it can be shown directly
         * but would need parsing before any arithmetic.
         */
        val DEFAULT_PRICE = "$4.59"

        val KEY_SUBSCRIPTIONS = "subscriptions"
        val DEFAULT_SUBSCRIPTIONS = ""

        val KEY_TOKEN = "token"
        val DEFAULT_TOKEN = ""

        val KEY_INFO = "info"
        val DEFAULT_INFO = ""

        val KEY_BOARD = "board"
        val DEFAULT_BOARD = 0

        val KEY_SPECIAL_SHOW = "specialShow"
        /**
         * The L suffix makes this default a Long, unlike the Int defaults around it, so changing
         * it alters the type seen by code that reads this key.
         */
        val DEFAULT_SPECIAL_SHOW = 0L

        val KEY_SPECIAL_FIRST_SHOW = "specialFirstShow"
        val DEFAULT_SPECIAL_FIRST_SHOW = 0L

        val KEY_HINT_IMAGE = "hintImage"
        val DEFAULT_HINT_IMAGE = 0

        val KEY_HINT_CATEGORY = "hintCategory"
        val DEFAULT_HINT_CATEGORY = false

        val KEY_TRIAL_EXIST = "trialExist"
        val DEFAULT_TRIAL_EXIST = false

        val KEY_DEVICE = "device"
        val DEFAULT_DEVICE = ""

        val KEY_COLOR_BORDER = "colorBorder"
        val DEFAULT_COLOR_BORDER = true

        val KEY_CAMERA = "camera"
        val DEFAULT_CAMERA = false

        val KEY_SOUND = "sound"
        val DEFAULT_SOUND = true

        val KEY_FLASH = "flash"
        val DEFAULT_FLASH = false

        val KEY_TIMER_MODE = "timerMode"
        val DEFAULT_TIMER_MODE = 0

        val KEY_APP_VERSION = "appVersion"
        val DEFAULT_APP_VERSION = 0

        val KEY_CAN_SHOW_RATE = "canShowRate"
        val DEFAULT_CAN_SHOW_RATE = true

        val KEY_RATE_VIEW_SHOW_LAST = "rateViewShowLast"
        val DEFAULT_RATE_VIEW_SHOW_LAST = 0L

        val KEY_RATE_VIEW_SHOW_COUNT = "rateViewShowCount"
        val DEFAULT_RATE_VIEW_SHOW_COUNT = 0

        val KEY_APP_SHOW_COUNT = "appShowCount"
        val DEFAULT_APP_SHOW_COUNT = 0

        val KEY_MAKE_BOOKMARKS = "makeBookmarks"
        val DEFAULT_MAKE_BOOKMARKS = 0

        val KEY_MAKE_PHOTOS = "makePhotos"
        val DEFAULT_MAKE_PHOTOS = 0

        val KEY_MAKE_SHOWS_PHOTOS = "makeShowsPhotos"
        val DEFAULT_MAKE_SHOWS_PHOTOS = 0

        val KEY_IMAGE_CONTOURS = "imageContours"
        val DEFAULT_IMAGE_CONTOURS = ""

        val KEY_TRIAL_ENABLED = "trialEnabled"
        val DEFAULT_TRIAL_ENABLED = true

        val KEY_CAN_SHOW_GALLERY_CONTOUR = "canShowGalleryContour"
        val DEFAULT_CAN_SHOW_GALLERY_CONTOUR = false

        val KEY_RELOCATE_COMPLETE = "relocateComplete"
        val DEFAULT_RELOCATE_COMPLETE = false

        val KEY_RELOCATE_PROCESS = "relocateProcess"
        val DEFAULT_RELOCATE_PROCESS = false
    }
}
