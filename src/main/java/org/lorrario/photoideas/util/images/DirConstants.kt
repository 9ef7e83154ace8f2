/*
 * Resolves the app's folders as File objects, with a fresh lookup on every property read. newDir
 * is on shared external storage and is created on demand. dirTemp, dirCache and dirContours are in
 * app-private storage reached through FacebookSdk's application context, so that SDK must have one
 * before they are read.
 */
package org.lorrario.photoideas.util.images

import android.content.Context
import android.content.ContextWrapper
import android.os.Environment
import com.facebook.FacebookSdk
import java.io.File

object DirConstants {

    const val newDirName = "DCIM/PhotoIdeas"

    const val outdatedDirName = "PhotoIdeas"

    val rootDir: File
        get() {
            return Environment.getExternalStorageDirectory()
        }

    val newDir: File
        get() {
            val dir = File("${Environment.getExternalStorageDirectory().absolutePath}/$newDirName")
            if (!dir.exists()) {
                // mkdirs also creates DCIM if it is missing.
                dir.mkdirs()
            }
            return dir
        }

    val dirTemp: File
        get() {
            // getDir puts the folder in the app's private data and adds an app_ prefix to its
            // name.
            val directory = ContextWrapper(FacebookSdk.getApplicationContext()).getDir("temp", Context.MODE_PRIVATE)
            // Create it, if it does not exist
            if (!directory.exists()) {
                directory.mkdirs()
            }
            return directory
        }

    private val dirInternal: File
        get() {
            return ContextWrapper(FacebookSdk.getApplicationContext())
                .getDir(FacebookSdk.getApplicationContext().filesDir.name, Context.MODE_PRIVATE)
        }

    val dirCache: File
        get() {
            val directory = File(dirInternal, "cache")
            if (!directory.exists()) {
                // A single-level mkdir is enough because getDir in dirInternal has already created
                // the parent folder.
                directory.mkdir()
            }
            return directory
        }

    val dirContours: File
        get() {
            val directory = File(dirInternal, "contours")
            if (!directory.exists()) {
                directory.mkdir()
            }
            return directory
        }
}
