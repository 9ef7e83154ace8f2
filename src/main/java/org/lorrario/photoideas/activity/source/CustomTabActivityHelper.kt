package org.lorrario.photoideas.activity.source

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

object CustomTabActivityHelper {

    /**
     * Opens [uri] in a Custom Tab of a browser that supports them, else hands it to [fallback].
     */
    fun openCustomTab(activity: Activity, intent: CustomTabsIntent, uri: Uri, fallback: CustomTabFallback?) {
        val packageName = CustomTabsClient.getPackageName(activity, null)
        if (packageName == null) {
            fallback?.openUri(activity, uri)
        } else {
            intent.intent.setPackage(packageName)
            intent.launchUrl(activity, uri)
        }
    }

    interface CustomTabFallback {
        fun openUri(activity: Activity, uri: Uri)
    }
}
