/*
 * Finds, saves, deletes and moves the app's photos, reading from MediaStore on Android 10 (Q) and
 * newer and from plain files under DirConstants.rootDir on older versions. Listings come from
 * getImages, which returns the newest first, and getCurrentImages and getCurrentLastImage build on
 * it. relocatePhotosToNewDir moves photos from a "PhotoIdeas" folder into "DCIM/PhotoIdeas",
 * guarded by two flags in SettingPrefs so that it runs once and never overlaps itself.
 * saveCameraPhoto writes a camera bitmap as a JPEG to the same target folder. Progress and results
 * are reported through the two listener interfaces, and MediaScannerConnection callbacks may
 * arrive after the calling method has returned.
 */
package org.lorrario.photoideas.util

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.BaseColumns
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns.DISPLAY_NAME
import android.provider.MediaStore.MediaColumns.MIME_TYPE
import android.provider.MediaStore.MediaColumns.RELATIVE_PATH
import android.util.Log
import androidx.core.net.toFile
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.apache.commons.io.FileUtils
import org.lorrario.photoideas.App
import org.lorrario.photoideas.local.MediaStoreImage
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.images.DirConstants
import org.kodein.di.generic.instance

class ImageWorkManager(private val context: Context) {

    /**
     * Resolved lazily from the App Kodein container; its isRelocateProcess and isRelocateComplete
     * flags are shared state across calls to relocatePhotosToNewDir.
     */
    private val setting by App.kodein.instance<SettingPrefs>()

    /**
     * Matching is case-sensitive, so "a.JPG" is neither treated as a gallery image nor stripped.
     */
    private val imageSuffixes = listOf(".png",".jpg",".jpeg")

    /**
     * Strips each suffix in list order, so stacked extensions can all go: "a.jpg.png" loses ".png"
     * and then ".jpg", giving "a". "a.jpeg" passes the ".jpg" check unchanged (it ends in "jpeg")
     * and loses ".jpeg".
     */
    fun getDisplayImageName(fullName: String): String {
        var name = fullName
        imageSuffixes.forEach {
            name = name.removeSuffix(it)
        }
        return name
    }

    fun isGalleryImage(fullName: String): Boolean {
        imageSuffixes.forEach { if (fullName.endsWith(it)) return true }
        return false
    }

    /**
     * Returns the number of removed entries wrapped in a Result, or a Result carrying the
     * exception. Before Q, toFile throws for a non-file Uri, which lands in the catch.
     */
    fun removeImage(uri: Uri): BaseApiUseCase.Result<Int> {
        return try {
            val res = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    context.contentResolver.delete(uri, null, null)
                }
                else -> {
                    val file = uri.toFile()
                    // Maps the file deletion onto the same count that the content resolver
                    // returns: 1 for deleted and 0 for not deleted.
                    if(file.delete()) 1
                    else 0
                }
            }
            Log.i(LOG_TAG,"Image is deleted $res")
            BaseApiUseCase.Result(res)
        } catch (e: Exception) {
            Log.e(LOG_TAG,e.localizedMessage ?: "Error deleted",)
            BaseApiUseCase.Result(null,e)
        }
    }

    /**
     * getImages sorts newest first, so the first entry is the latest photo; the result is null
     * when the folder holds none.
     */
    fun getCurrentLastImage(): MediaStoreImage?  =
        getCurrentImages().firstOrNull()

    fun getCurrentImages(): List<MediaStoreImage> =
        getImages("DCIM/PhotoIdeas")

    /**
     * The LIKE filters only narrow the query. Each row that passes the exact prefix and extension
     * checks overwrites the previous one, so the last match in date_modified DESC order, the
     * oldest, is returned.
     */
    fun getImage(dirName: String, displayName: String): MediaStoreImage? =
        context.contentResolver.query(
            /* uri = */ MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            /* projection = */ arrayOf(DISPLAY_NAME, "bucket_display_name", BaseColumns._ID, RELATIVE_PATH, "date_modified"),
            /* selection = */ "$RELATIVE_PATH like ? AND $DISPLAY_NAME like ?",
            /* selectionArgs = */ arrayOf("%${dirName}%","%${displayName}%"),
            /* sortOrder = */ "date_modified DESC, $DISPLAY_NAME DESC"
        )?.use { cursor ->
            var mediaStoreImage: MediaStoreImage? = null
            val idColumn = cursor.getColumnIndex(BaseColumns._ID)
            val nameColumn = cursor.getColumnIndex(DISPLAY_NAME)
            val relPath = cursor.getColumnIndex(RELATIVE_PATH)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val path = cursor.getString(relPath)
                val name = cursor.getString(nameColumn)
                // LIKE "%dir%" also matches paths that merely contain dirName; startsWith keeps
                // only paths that begin with it.
                if(path.startsWith(dirName)) {
                    if(!isGalleryImage(name))
                        continue
                    val fileName = getDisplayImageName(name)
                    val contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                    mediaStoreImage = MediaStoreImage(id, fileName, path, contentUri)
                }
            }
            mediaStoreImage
        }

    /**
     * Returns a mutable list so the caller can append to it, as relocatePhotosToNewDir does. Any
     * exception is swallowed, and whatever was collected before it is returned.
     */
    private fun getImages(dirName: String): MutableList<MediaStoreImage> {
        val images = mutableListOf<MediaStoreImage>()
        try {
            // Если версия андроида ниже 29, работаем с File,
            // Новый путь нельзя задать ScopedStorage
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Takes every regular file without an extension check and sets id 0. Sorting is
                // stable, so the list ends up ordered by lastModified descending, with ties
                // ordered by name descending: two files with equal times, "b" and "a", come out as
                // b, a.
                File(DirConstants.rootDir, dirName).listFiles()
                    ?.toMutableList().orEmpty()
                    .filter { it.isFile }
                    .sortedByDescending { it.name }
                    .sortedByDescending { it.lastModified() }
                    .map { MediaStoreImage(0L, displayName = getDisplayImageName(it.name),
                        relativePath = "${it.absolutePath}",
                        uri =  Uri.fromFile(it), path = it.absolutePath) }
                    .let(images::addAll)
                return images
            }

            // On Q and newer the rows arrive already sorted by date_modified DESC, and the loop
            // keeps that order.
            context.contentResolver.query(
                /* uri = */ MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                /* projection = */ arrayOf(DISPLAY_NAME, "bucket_display_name", BaseColumns._ID, RELATIVE_PATH, "date_modified"),
                /* selection = */ "$RELATIVE_PATH like ? ",
                /* selectionArgs = */ arrayOf("%${dirName}%"),
                /* sortOrder = */ "date_modified DESC"
            )?.use { cursor ->

                val idColumn = cursor.getColumnIndex(BaseColumns._ID)
                val nameColumn = cursor.getColumnIndex(DISPLAY_NAME)
                val relPath = cursor.getColumnIndex(RELATIVE_PATH)
                while (cursor.moveToNext()) {

                    val id = cursor.getLong(idColumn)
                    val path = cursor.getString(relPath)
                    val name = cursor.getString(nameColumn)

                    // With dirName "PhotoIdeas", the query also returns "DCIM/PhotoIdeas/" rows,
                    // and this check drops them, so the old and new folders stay apart.
                    if(path.startsWith(dirName)) {
                        if(!isGalleryImage(name))
                            continue
                        val fileName = getDisplayImageName(name)
                        val contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,id)
                        images.add(MediaStoreImage(id, fileName, path, contentUri))
                    }
                }

            }
        } catch (e: Exception) {}
        return images
    }

    /** Перемещение изображений в новую папку
     * Если анродид ниже 29 - преремещаем файл в новую папку
     * иначе делаем копию файла
     * */
    fun relocatePhotosToNewDir(listener: OnRelocateAlbumListener) {

        //todo Проверки на совпадение производятся только по названию файла
        // На случай если пользователь вручную удлил файлы в новом каталоге
        // Имеет смысл сравнить размер или хеш файла

        // Заглушка от лишних вызовов
        if(setting.isRelocateProcess || setting.isRelocateComplete) return listener.onDone()
        // Set before any work and cleared in finally, so a second call during a run returns at
        // once through onDone.
        setting.isRelocateProcess = true
        try {

            var copyCount = 0
            var filesCount = 0

            // Забираем новые файлы если версия андроида 29 или выше
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                // On Q and newer the old entries are only copied into MediaStore and are never
                // deleted.
                val oldCopyList = getImages("PhotoIdeas")
                // onDone without onStart means there was nothing to move; isRelocateComplete stays
                // unset in this case.
                if (oldCopyList.isEmpty()) return listener.onDone()
                filesCount = oldCopyList.size

                listener.onStart()
                val newCopyList = getImages("DCIM/PhotoIdeas")

                for (item in oldCopyList) {

                    // Items for which getByName finds a match in the target listing are skipped
                    // without raising copyCount, so the last reported progress can stay below 100.
                    val newFile = newCopyList.getByName(item.displayName)
                    if(newFile != null) continue

                    listener.onRelocateFileStart(item.displayName)

                    val resolver  = context.contentResolver
                    // The stored display name has its extension removed by getDisplayImageName,
                    // and the MIME type is always JPEG, whatever the source format was.
                    val newContent = ContentValues().apply {
                        put(DISPLAY_NAME, item.displayName)
                        put(MIME_TYPE, "image/jpeg")
                        put(RELATIVE_PATH, "DCIM/PhotoIdeas")
                    }
                    val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    // A failed insert skips this item and leaves it uncopied.
                    val itemUri = resolver.insert(collection, newContent) ?: continue

                    resolver.openInputStream(item.uri).use {
                        if(it == null) return@use
                        val bt = it.readBytes()
                        resolver.openOutputStream(itemUri).use { o ->
                            o?.write(bt)
                            // Adding the new entry lets a later old item with the same name be
                            // found by getByName in this same run.
                            newCopyList.add(MediaStoreImage(
                                0L,
                                // При добавлении новый uri
                                uri = itemUri,
                                displayName = item.displayName,
                                relativePath = item.relativePath))
                            // With 8 old files, the third copy reports 3 * 100 / 8 = 37; integer
                            // division rounds down.
                            copyCount++
                            listener.onProgress((copyCount * 100) / filesCount)
                            Log.i(LOG_TAG,"${item.displayName} copied")
                        }
                    }

                }

            } else {

                // Before Q, files are copied, checked with CRC32, and only then deleted from the
                // old folder.
                val oldCopyDir = File(DirConstants.rootDir, "PhotoIdeas")
                if(!oldCopyDir.exists()) return listener.onDone()

                // Берем старые файлы изображений
                var oldCopyList = oldCopyDir.listFiles()
                    ?.filter { return@filter isGalleryImage(it.name) }
                    ?.sortedByDescending { it.lastModified() }
                    ?.toMutableList().orEmpty()

                // An old folder that holds no gallery images is removed and counts as finished.
                if (oldCopyList.isEmpty()) {
                    FileUtils.deleteDirectory(oldCopyDir)
                    return listener.onDone()
                }

                val checkHashList = HashMap<String,Long>()
                filesCount = oldCopyList.size // Переинициализируем
                listener.onStart()

                for (item in oldCopyList) {
                    val name = item.name
                    listener.onRelocateFileStart(name)

                    DirConstants.newDir.run {
                        val newFile = File(this, item.name)
                        copyFile(item, newFile)
                        // copyCount rises only in the scan callback, which can run after this
                        // method has already called onDone.
                        MediaScannerConnection.scanFile(context, arrayOf(newFile.path), null) { path, uri ->
                            copyCount++
                            listener.onProgress((copyCount * 100) / filesCount)
                            Log.i(LOG_TAG,"Copied file $path uri=$uri")
                        }
                        // The checksum of the source file, keyed by file name, is the reference
                        // used to decide whether the old copy may be deleted.
                        checkHashList[name] = FileUtils.checksumCRC32(item)
                    }
                }

                //todo Чекнуть по checkSize() на различие
                DirConstants.newDir.listFiles()?.apply {
                    forEach {
                        val hash =  FileUtils.checksumCRC32(it)
                        val oldHash = checkHashList[it.name]
                        // Only files whose name was copied in this run and whose CRC32 matches the
                        // source are deleted from the old folder. Files in the new folder with
                        // other names are ignored.
                        if(oldHash != null && hash == oldHash) {
                            File(oldCopyDir, it.name).also { f ->
                                FileUtils.forceDelete(f)
                                MediaScannerConnection.scanFile(context, arrayOf(f.path), null) { path, uri ->
                                    Log.i(LOG_TAG,"Deleted file $path uri=$uri")
                                }
                            }
                        }
                    }
                }

                // The old folder is removed only once every file in it has been deleted; otherwise
                // it stays and keeps the files that did not match.
                oldCopyDir.listFiles()?.also {
                    if(it.isEmpty()) {
                        FileUtils.deleteDirectory(oldCopyDir)
                        MediaScannerConnection.scanFile(context, arrayOf(oldCopyDir.path), null) { path, uri ->
                            Log.i(LOG_TAG,"Deleted dir $path uri=$uri")
                        }
                    }
                }

            }

            // Reached only when no exception was thrown; after that, the guard makes later calls
            // return at once.
            setting.isRelocateComplete = true
            listener.onDone()
            Log.i(LOG_TAG,"Copying end")

        } catch (e: Exception) {
            // Reports completion to the listener even on failure. isRelocateComplete stays false,
            // so the next call tries the move again.
            listener.onProgress(100)
            listener.onDone()
            Log.e(LOG_TAG,e.localizedMessage ?: "Copying error",)
        } finally {
            setting.isRelocateProcess = false
        }
    }

    // Копируем файл
    private fun copyFile(sourceFile: File, destFile: File) {
        try {
            FileUtils.copyFile(sourceFile,destFile)
        } catch (e: IOException) {
            e.printStackTrace()
            // A failed copy ends the relocation unfinished, so the next call copies again.
            throw e
        }
    }

    // Сохраняем фото с камеры
    fun saveCameraPhoto(bitmap: Bitmap?, listener: OnSaveCameraListener) {
        // The timestamp has the form ddMMyyyy_HHmmss in the default locale. On Q and newer it is
        // the display name, without an extension.
        if(bitmap == null) return listener.onSave(null)
        val timeStamp: String = SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(Date())
        try {

            val ios = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                val newContent = ContentValues().apply {
                    put(DISPLAY_NAME, timeStamp)
                    put(MIME_TYPE, "image/jpeg")
                    put(RELATIVE_PATH, "DCIM/PhotoIdeas")
                }
                val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val itemUri = resolver.insert(collection, newContent)
                // If insert returns null, no stream is opened and the listener gets null below.
                itemUri?.let { resolver.openOutputStream(it) }
            } else {
                // Before Q, the file goes straight into DirConstants.newDir with a ".jpg" name.
                val file = File(DirConstants.newDir, "$timeStamp.jpg")
                FileOutputStream(file.path)
            }

            // The stream is compressed at full JPEG quality and closed here. The listener then
            // gets the newDir path for "$timeStamp.jpg" after the scan completes, in both
            // branches.
            ios?.let {
                it.flush()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.close()
                val file = File(DirConstants.newDir, "$timeStamp.jpg")
                MediaScannerConnection.scanFile(context, arrayOf(file.path), null) { _, _ ->
                    listener.onSave(file)
                }
            } ?: listener.onSave(null)

        } catch (e: IOException) {
            // Only IOException is caught here; other exceptions propagate to the caller without
            // calling the listener.
            Log.i(LOG_TAG, e.message, e)
            listener.onSave(null)
        }
    }

    //Обработчики
    interface OnSaveCameraListener {
        /**
         * Gets null when there is no bitmap, no output stream, or an I/O failure.
         */
        fun onSave(file: File?)
    }

    /**
     * A run calls onStart once, then onRelocateFileStart and onProgress for each file, then
     * onDone. onDone can come alone when there is nothing to move or a guard flag is set.
     */
    interface OnRelocateAlbumListener {
        fun onStart()
        fun onProgress(progress: Int)
        fun onDone()
        fun onRelocateFileStart(name: String)
    }

    companion object {
        const val LOG_TAG = "IMAGE_WORKER"
        const val REMOVE_PERMISSION_REQUEST = 1000
    }
}
