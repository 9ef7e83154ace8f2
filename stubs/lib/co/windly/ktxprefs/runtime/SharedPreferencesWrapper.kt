// Stand-in for co.windly ktx-prefs runtime SharedPreferencesWrapper (not served by any registry here)
package co.windly.ktxprefs.runtime

import android.content.SharedPreferences

open class SharedPreferencesWrapper(private val wrapped: SharedPreferences) : SharedPreferences by wrapped {

    override fun getString(key: String?, defValue: String?): String = wrapped.getString(key, defValue)!!

    override fun edit(): SharedPreferences.Editor = wrapped.edit()

    open fun clear() {
        edit().clear().apply()
    }
}
