/*
 * Shows a non-cancelable dialog with a name label and a progress bar, and lets callers update both
 * at any time. setCurrentName and setProgress store the value and, once show has inflated the
 * views, post it to the UI thread, so they can be called from any thread. Each show call inflates
 * a new layout.
 */
package org.lorrario.photoideas.util.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.lorrario.photoideas.databinding.DialogRelocateAlbumBinding

class RelocateAlbumDialog(private val context: Context) {

    private var alertDialog: AlertDialog? = null
    private var binding: DialogRelocateAlbumBinding? = null
    private var txtName: TextView? = null
    private var progressBar: ProgressBar? = null
    private var name = ""
    private var progress = 0

    fun setCurrentName(name: String) {
        this.name = name
        txtName?.post { txtName?.setText(name) }
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        progressBar?.post { progressBar?.progress = progress }
    }

    fun show() {
        val inflater = LayoutInflater.from(context)
        binding = DialogRelocateAlbumBinding.inflate(inflater, null, false)
        txtName = binding!!.txtName
        progressBar = binding!!.progress
        // What was set before show is applied now.
        txtName?.text = name
        progressBar?.progress = progress

        // A dialog from an earlier show call is dismissed, so repeated calls replace the dialog
        // instead of stacking dialogs.
        alertDialog?.dismiss()

        alertDialog = AlertDialog.Builder(context)
                .setView(binding?.root)
                .setCancelable(false)
                .create()

        alertDialog?.show()
    }

    fun dismiss() {
        alertDialog?.dismiss()
    }
}
