/*
 * Turns image-screen operations into streams of Action<ImageViewState> values that update the
 * screen's state step by step. bookmark and clearData each send a start action first, then one of
 * three outcomes: a done action, a failed action followed by a reset after ERROR_DELAY, or an
 * error action when an exception escapes. Network calls go through suspend helpers that start
 * async work inside coroutineScope and await it, so callers get a plain result whose error field
 * marks failure. downloadFile copies a URL's body into a local file and logs failures instead of
 * throwing.
 */
package org.lorrario.photoideas.ui.model.images

import android.util.Log
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.hintImage
import org.lorrario.photoideas.util.makeBookmarks

open class ImageUseCase : BaseApiUseCase() {

    fun updateHint(): Action<ImageViewState> = Action {
        // The stored counter is incremented first, so the copied state carries the new value; for
        // example, 3 becomes 4 in both places.
        setting.hintImage++
        copy(hintImage = setting.hintImage)
    }

    fun setModel(model: Image?, category_ids: ArrayList<Int>?): ReceiveChannel<Action<ImageViewState>> {
        return produceActions { setModelProducer(this, model, category_ids) }
    }

    fun bookmark(state: ImageViewState?): ReceiveChannel<Action<ImageViewState>> {
        return produceActions {
            send(BookmarkStartState)
            try {
                val model = state?.model
                // With no model, the current value counts as false, so the request asks for mode
                // true with a null id.
                val bookmarked = model?.bookmarked ?: false
                val id = model?.id
                val result = bookmark(id, !bookmarked, state?.category_ids)
                if (result.error == null) {
                    // The local model is flipped only after the request reports no error.
                    model?.bookmarked = !bookmarked
                    if (model?.bookmarked == true) {
                        // Only additions are counted; removing a bookmark leaves makeBookmarks
                        // unchanged.
                        setting.makeBookmarks++
                    }
                    // The result action receives the state from before the toggle.
                    send(BookmarkDoneState(result, bookmarked, model))
                } else {
                    send(BookmarkFailedState(result))

                    // The failed action stays in effect for ERROR_DELAY before the reset action is
                    // sent.
                    delay(ERROR_DELAY)

                    send(BookmarkResetState)
                }
            } catch (err: Exception) {
                // Exceptions from the request or from send end here, and no reset action follows.
                send(BookmarkErrorState(err))
                Log.e(ATAG, err.message, err)
            }
        }
    }

    fun hideAdded(): Action<ImageViewState> {
        return Action(HideAddedLambda)
    }

    fun loadData(
        state: ImageViewState?,
        id: Int? = null,
        categoryIds: ArrayList<Int>? = null
    ): ReceiveChannel<Action<ImageViewState>> {
        return produceActions { loadData(this, state, id, categoryIds) }
    }

    fun clearData(state: ImageViewState?, isNet: Boolean): ReceiveChannel<Action<ImageViewState>> {
        return produceActions {
            send(ClearDataStartState(isNet, state))
            try {
                val id = state?.model?.id
                // Offset 0 fetches from the start for the current model's id and categories.
                val result = getData(0, id, state?.category_ids)
                if (result.error != null) {
                    send(ClearDataFailedState(result))

                    delay(ERROR_DELAY)

                    send(ClearDataResetState)

                } else {
                    send(ClearDataLoadedState(result))

                    // This suspends until the images are loaded, so ClearDataEndState is sent only
                    // afterwards.
                    loadImages(result.data)

                    send(ClearDataEndState)
                }
            } catch (err: Exception) {
                send(ClearDataErrorState(err))

                Log.e(ATAG, err.message, err)
            }
        }
    }

    /**
     * coroutineScope waits for its child coroutines before returning, so the await that follows
     * gets a result that is already complete.
     */
    protected open suspend fun bookmark(id: Int?, mode: Boolean, category_ids: ArrayList<Int>?) =
        coroutineScope {
            BookmarkRequestLambda(this@ImageUseCase, id, mode, category_ids)(this)
        }.await()

    internal open suspend fun getData(offset: Int, id: Int?, categoryIds: ArrayList<Int>?) =
        coroutineScope {
            getDataAsync(this, id, offset, categoryIds)
        }.await()

    internal suspend fun loadImages(img: ImageFull?) = coroutineScope {
        loadImagesAsync(img, this@ImageUseCase)
    }.await()

    /**
     * Unlike the overload above, this runs saveImageToFile directly and passes replace through.
     */
    internal suspend fun loadImages(img: ImageFull?, replace: Boolean) = coroutineScope {
        async {
            saveImageToFile(img, replace)
        }
    }.await()

    // Streams the whole response body into outputFile.
    internal fun downloadFile(url: String?, outputFile: File) {
        // A null or empty url logs and returns without touching outputFile.
        if (url.isNullOrEmpty()) {
            Log.e("saveSvgToFile", "Url is null or empty!")
            return
        }
        Log.i("saveSvgToFile", "START load $url")
        try {
            val u = URL(url)
            val connection = u.openConnection()
            val input = DataInputStream(connection.getInputStream())
            // FileOutputStream truncates an existing file. If it can't be opened, the input is
            // closed before the failure goes on.
            val output = try {
                DataOutputStream(FileOutputStream(outputFile))
            } catch (e: Exception) {
                input.close()
                throw e
            }
            try {
                // copyTo streams in buffered chunks, so the whole body is never held in memory.
                input.copyTo(output)
                output.flush()
            } finally {
                input.close()
                output.close()
            }
            Log.i("saveSvgToFile", "END load $url")
        } catch (e: Exception) {
            Log.e("saveSvgToFile", e.message, e)
        }
    }

}
