package org.lorrario.photoideas.activity.source

import android.app.Activity
import android.net.Uri

/**
 * Opens the link in the app's own Source screen when no browser can show a Custom Tab.
 */
class WebViewFallback(private val listener: SourceListener) : CustomTabActivityHelper.CustomTabFallback {

    override fun openUri(activity: Activity, uri: Uri) {
        listener.openSource()
    }

    interface SourceListener {
        fun openSource()
    }
}
