// Stand-in for com.github.florent37 runtime-permission (Kotlin API) (not served by any registry here)
package com.github.florent37.runtimepermission.kotlin

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun ComponentActivity.askPermission(vararg permissions: String, acceptedblock: (PermissionResult) -> Unit) =
    KotlinRuntimePermission(this, permissions.toList(), acceptedblock)

fun Fragment.askPermission(vararg permissions: String, acceptedblock: (PermissionResult) -> Unit) =
    requireActivity().askPermission(*permissions, acceptedblock = acceptedblock)

class PermissionResult internal constructor(
    private val request: KotlinRuntimePermission,
    val accepted: List<String>,
    val denied: List<String>,
    val foreverDenied: List<String>
) {
    fun isAccepted() = denied.isEmpty() && foreverDenied.isEmpty()

    fun hasDenied() = denied.isNotEmpty()

    fun hasForeverDenied() = foreverDenied.isNotEmpty()

    fun askAgain() = request.ask()

    fun goToSettings() = request.activity.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", request.activity.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/** Asks at once; accepted runs when every permission is granted, onDeclined's block otherwise. */
class KotlinRuntimePermission(
    internal val activity: ComponentActivity,
    private val permissions: List<String>,
    private val acceptedBlock: (PermissionResult) -> Unit
) {
    private var declinedBlock: ((PermissionResult) -> Unit)? = null

    init {
        ask()
    }

    fun onDeclined(block: (PermissionResult) -> Unit): KotlinRuntimePermission {
        declinedBlock = block
        return this
    }

    internal fun ask() {
        val missing = permissions.filter { !isGranted(it) }
        if (missing.isEmpty()) {
            acceptedBlock(PermissionResult(this, permissions, emptyList(), emptyList()))
            return
        }
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            "runtimepermission#" + nextKey++, ActivityResultContracts.RequestMultiplePermissions()
        ) { granted ->
            launcher.unregister()
            report(granted)
        }
        launcher.launch(missing.toTypedArray())
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    private fun report(granted: Map<String, Boolean>) {
        val refused = permissions.filter { !(granted[it] ?: isGranted(it)) }
        val forever = refused.filter { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        val result = PermissionResult(this, permissions - refused, refused - forever, forever)
        if (refused.isEmpty()) acceptedBlock(result) else declinedBlock?.invoke(result)
    }

    private companion object {
        var nextKey = 0
    }
}
