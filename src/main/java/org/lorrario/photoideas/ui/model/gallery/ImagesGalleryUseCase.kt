/*
 * Drives the image gallery screen's state by emitting actions that each return a copy of
 * ImagesGalleryViewState with some fields replaced. initModel loads the current images and selects
 * the one whose uri path matches the given path. openPage and removeImage re-derive the selected
 * file and its contour for a new page in the same way. Contours are looked up by the selected
 * file's display name through the shared setting, which also stores the show/hide flag that
 * showHideContour flips. When a deletion needs the user's consent, the state carries a
 * RemoveImageOperation with an intent sender until clearOperation drops it.
 */
package org.lorrario.photoideas.ui.model.gallery

import android.app.RecoverableSecurityException
import android.os.Build

import androidx.core.os.bundleOf

import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope

import org.lorrario.photoideas.local.MediaStoreImage
import org.lorrario.photoideas.local.operation.RemoveImageOperation
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.ui.model.base.BaseUseCase
import org.lorrario.photoideas.util.getImageContourModelByDisplayName
import org.lorrario.photoideas.util.canShowGalleryContour

class ImagesGalleryUseCase : BaseUseCase() {

    fun initModel(path: String?): ReceiveChannel<Action<ImagesGalleryViewState>> {
        return produceActions {
            val files = loadCurrentImages()
            val currentFile = if (path == null) {
                files.firstOrNull()
            } else {
                // If no image has a matching path, currentFile is null and the page falls back to
                // 0.
                files.filter { it.uri.path == path }.firstOrNull()
            }
            // For example, a path matching the third image gives position 2.
            val position = if (currentFile == null) 0 else files.indexOf(currentFile)

            val contour = getImageContourModelByDisplayName(setting, currentFile?.displayName)

            send {
                copy(
                    data = files.toMutableList(),
                    page = position,
                    selectedFile = currentFile,
                    contour = contour,
                    contourEnable = setting.canShowGalleryContour,
                    contourVisibility = contour != null && !contour.isNotExistContours()
                )
            }
        }
    }

    fun removeImage(
        page: Int,
        image: MediaStoreImage
    ): ReceiveChannel<Action<ImagesGalleryViewState>> {
        return produceActions {
            // The operation is built before deleting so both the success and the consent branches
            // can put it into state, carrying the image and page in its bundle.
            val operation = RemoveImageOperation().apply {
                bundle = bundleOf(
                    "argument_extra" to image,
                    "argument_id" to page
                )
            }

            val result = removeFile(image)


            if (result.error == null) {
                // The list is reloaded after a successful delete, so the new page indexes the list
                // without the removed image.
                val files = imageWorkManager.getCurrentImages()

                // Deleting page 3 selects page 2, while deleting page 0 stays on 0 and shows
                // whichever image moved into that slot; on an emptied list getOrNull yields a null
                // file.
                val newPosition = if (page == 0) {
                    page
                } else {
                    page - 1
                }

                val newFile = files.getOrNull(newPosition)
                val contour = getImageContourModelByDisplayName(setting, newFile?.displayName)

                send {
                    copy(
                        data = files,
                        page = newPosition,
                        selectedFile = newFile,
                        operation = operation,
                        contourEnable = setting.canShowGalleryContour,
                        contour = contour,
                        contourVisibility = contour != null && !contour.isNotExistContours()
                    )
                }
            } else {
                // Below Android Q, or for any other error type, this branch sends no action and
                // the state is left unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val exception = result.error
                    // The user has to confirm the deletion through the system dialog
                    if (exception is RecoverableSecurityException) {
                        operation.intentSender =
                            exception.userAction.actionIntent.intentSender

                        send {
                            copy(operation = operation)
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the pending operation from state without touching the page or file list.
     */
    fun clearOperation(): Action<ImagesGalleryViewState> {
        return Action {
            copy(operation = null)
        }
    }

    fun openPage(
        state: ImagesGalleryViewState?,
        page: Int
    ): Action<ImagesGalleryViewState> {
        return Action {
            val files = state?.data
            // A null state, null data or an out-of-range page leaves newFile null, yet the
            // requested page is still stored.
            val newFile = if (state != null && files != null) {
                files.getOrNull(page)
            } else {
                null
            }
            val contour = getImageContourModelByDisplayName(setting, newFile?.displayName)

            copy(
                page = page,
                selectedFile = newFile,
                contour = contour,
                contourEnable = setting.canShowGalleryContour,
                contourVisibility = (contour != null && !contour.isNotExistContours())
            )
        }
    }

    fun showHideContour(): Action<ImagesGalleryViewState> {
        return Action {
            // Writes the inverted flag to the persisted setting and to the state together; for
            // example, true becomes false in both.
            val contourEnable = setting.canShowGalleryContour
            setting.canShowGalleryContour = !contourEnable
            copy(contourEnable = !contourEnable)
        }
    }

    private suspend fun removeFile(image: MediaStoreImage): BaseApiUseCase.Result<Int> {
        // The async block is awaited at once inside coroutineScope, so the caller suspends until
        // the work manager returns its Result.
        return coroutineScope {
            async {
                imageWorkManager.removeImage(image.uri)
            }
        }.await()
    }

    private suspend fun loadCurrentImages(): List<MediaStoreImage> {
        return coroutineScope {
            async {
                imageWorkManager.getCurrentImages()
            }
        }.await()
    }
}
