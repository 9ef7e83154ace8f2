// Stand-in for co.windly ktx-prefs runtime EditorWrapper (not served by any registry here)
package co.windly.ktxprefs.runtime

import android.content.SharedPreferences

open class EditorWrapper(private val wrapped: SharedPreferences.Editor) : SharedPreferences.Editor by wrapped {

    override fun clear(): SharedPreferences.Editor = wrapped.clear()
}
