/*
 * Shows the device's photos as a full-screen swipeable pager, with a grid gallery panel that
 * slides up from the bottom. On start it asks for media or storage permission, may move photos
 * into a new album folder once while a progress dialog is shown, and then hands the path to the
 * view model. Each emission of the view model's store syncs the pager page, builds the pager
 * adapter once, fills the grid, and updates the empty state and contour overlay. It then applies
 * any pending operation. Removal goes through the view model; when the system must confirm a
 * delete, the request bundle is kept in removeArgs and onActivityResult sends the removal again.
 */
package org.lorrario.photoideas.ui.fragment.gallery

import android.Manifest
import android.app.Activity
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.github.florent37.runtimepermission.kotlin.askPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.lorrario.photoideas.R
import org.lorrario.photoideas.adapter.GalleryAdapter
import org.lorrario.photoideas.adapter.ImagesPreviewPageAdapter
import org.lorrario.photoideas.adapter.OnImagePreviewPageListener
import org.lorrario.photoideas.adapter.base.BaseItemListener
import org.lorrario.photoideas.adapter.base.OnSwipeTouchListener
import org.lorrario.photoideas.databinding.FragmentImagesPreviewBinding
import org.lorrario.photoideas.local.ImageContour
import org.lorrario.photoideas.local.MediaStoreImage
import org.lorrario.photoideas.local.operation.AppOperation
import org.lorrario.photoideas.local.operation.RemoveImageOperation
import org.lorrario.photoideas.ui.fragment.MainFragment
import org.lorrario.photoideas.ui.fragment.base.BaseListFragment
import org.lorrario.photoideas.ui.model.gallery.ImagesGalleryViewModel
import org.lorrario.photoideas.ui.model.gallery.ImagesGalleryViewModelFactory
import org.lorrario.photoideas.util.AnalyticsUtil
import org.lorrario.photoideas.util.ImageWorkManager
import org.lorrario.photoideas.util.dialog.RelocateAlbumDialog
import org.lorrario.photoideas.util.images.loadSvgContour
import org.lorrario.photoideas.util.startIntentSenderOperation

class ImagesGalleryFragment : BaseListFragment<FragmentImagesPreviewBinding, MediaStoreImage>() {

    companion object {

        /**
         * Milliseconds that a grid tap waits before sliding the gallery panel down, via
         * postDelayed in initAdapter.
         */
        private const val DELAY_SHOW_HIDE = 500L
    }

    /**
     * Created in the relocation listener's onStart, updated by progress and file-name callbacks,
     * and dismissed in onDone.
     */
    private var relocateDialog: RelocateAlbumDialog? = null

    /**
     * Holds the bundle of a removal waiting for the system delete prompt. onActivityResult reads
     * it, and it is cleared on cancel or after a direct removal.
     */
    private var removeArgs: Bundle? = null

    override fun initData() {
        // The view model is assigned first, so it exists by the time super.initData() and the
        // calls below use it.
        viewModel = ViewModelProvider(this, ImagesGalleryViewModelFactory).get(ImagesGalleryViewModel::class.java)
        super.initData()
        // "argument_id" is passed on as the gallery path; it is null when the argument is absent.
        getPermission(arguments?.getString("argument_id"))
        // A missing "argument_extra" counts as false, which gives the title-style toolbar.
        initToolbar(arguments?.getBoolean("argument_extra") ?: false)
    }

    override fun onRestore(savedInstanceState: Bundle?, arguments: Bundle?) {
        // Origin falls back to "Not origin" and is sent with the open-screen and denied-permission
        // analytics events.
        origin = parentArgument?.getString("argument_origin") ?: "Not origin"
        baseSendOpenScreen()
    }

    private fun getPermission(path: String?) {

        // Android 13 (TIRAMISU) and later need READ_MEDIA_IMAGES; older versions ask for
        // WRITE_EXTERNAL_STORAGE.
        val permission: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            Manifest.permission.READ_MEDIA_IMAGES
        else
            Manifest.permission.WRITE_EXTERNAL_STORAGE

        // The lambda runs only once the permission is granted; denials go to onDeclined below.
        askPermission(permission) {
            // Photos are moved to the new album directory once before the gallery is loaded
            if (!setting.isRelocateComplete() && !setting.isRelocateProcess()) {
                viewModel.viewModelScope.launch(context = Dispatchers.IO) {
                    viewModel.viewModelScope.launch(context = Dispatchers.IO) {
                        // The manager may invoke the listener callbacks off the main thread, so
                        // show and dismiss are posted to Dispatchers.Main.
                        imageWorkManager.relocatePhotosToNewDir(object : ImageWorkManager.OnRelocateAlbumListener {
                            override fun onStart() {
                                relocateDialog = RelocateAlbumDialog(requireContext())
                                viewModel.viewModelScope.launch(Dispatchers.Main) { relocateDialog?.show() }
                            }

                            override fun onProgress(progress: Int) {
                                relocateDialog?.setProgress(progress)
                            }

                            override fun onRelocateFileStart(name: String) {
                                relocateDialog?.setCurrentName(name)
                            }

                            override fun onDone() {
                                // The model is loaded only after relocation ends, so the gallery
                                // reads photos from their new folder.
                                initModel(path)
                                viewModel.viewModelScope.launch(Dispatchers.Main) { relocateDialog?.dismiss() }
                            }
                        })
                    }
                }
            } else {
                // If relocation is already complete or still running, the gallery loads right
                // away.
                initModel(path)
            }
        }.onDeclined { e ->
            val currentActivity = activity ?: return@onDeclined
            // Every denial is reported with the "Storage" label before any dialog is shown.
            AnalyticsUtil.sendDoNotGetPermission(currentActivity, screenName, origin, "Storage")
            // For a plain denial, OK asks for the permission again, and Cancel loads the model
            // without it.
            if (e.hasDenied()) {
                activity ?: return@onDeclined
                AlertDialog.Builder(activity!!)
                    .setMessage(R.string.error_permissions_title)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        e.askAgain()
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                        initModel(path)
                    }
                    .show()
            }

            // For a permanent denial, OK opens the app's settings screen, and Cancel still loads
            // the model.
            if (e.hasForeverDenied()) {
                activity ?: return@onDeclined
                AlertDialog.Builder(activity!!)
                    .setMessage(R.string.error_permissions_title)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        e.goToSettings()
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                        initModel(path)
                    }
                    .show()
            }
        }
    }

    internal fun initModel(path: String?) {
        (viewModel as ImagesGalleryViewModel).initModel(path)
    }

    /**
     * With mode true the back button shows, the title hides, and the toolbar is white with
     * border-colored text. With false it is the reverse, with an accent background.
     */
    private fun initToolbar(mode: Boolean) {
        btnBack?.visibility = if (mode) View.VISIBLE else View.GONE
        binding.llTitle?.visibility = if (mode) View.GONE else View.VISIBLE

        binding.btnGallery?.let {
            activity?.let { activity ->
                it.setTextColor(
                    if (!mode) ContextCompat.getColor(activity, R.color.bg_text_color_border_white)
                    else ContextCompat.getColor(activity, R.color.bg_text_color_border_color)
                )
            }
        }

        binding.rlToolbar?.let {
            activity?.let { activity ->
                it.setBackgroundColor(
                    if (!mode) ContextCompat.getColor(activity, R.color.colorAccent)
                    else ContextCompat.getColor(activity, R.color.white_default)
                )
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        with(viewModel as ImagesGalleryViewModel) {
            // Each state is applied in a fixed order: page, pager adapter, grid data, empty state,
            // contour, then the pending operation last.
            store.observe(this@ImagesGalleryFragment) { state ->

                if (state.page != binding.vpMain.currentItem) {
                    binding.vpMain.currentItem = state.page
                }

                // The pager adapter is built once, from the first non-empty list, and gets its own
                // copy of it. Later deletions reach it through removePage instead of a rebuild.
                if (binding.vpMain.adapter == null && state.data.isNotEmpty()) {
                    binding.vpMain.adapter = ImagesPreviewPageAdapter(state.data.toMutableList(), object : OnImagePreviewPageListener {
                        // The aspect ratio reported by the current preview page becomes the
                        // constraint ratio of imgBorder, so the contour overlay matches the
                        // photo's shape.
                        override fun updateRatio(ratio: String) {
                            binding.imgBorder?.let {
                                val params = it.layoutParams as ConstraintLayout.LayoutParams
                                params.dimensionRatio = ratio
                                it.layoutParams = params
                            }
                        }
                    })
                }
                setData(state.data)
                showHideNoData(state.data.isEmpty())
                setContourMode(state.contourEnable, state.contourVisibility, state.contour)

                checkOperation(state.operation)
            }
        }

        // Registered here and unregistered in onDestroy.
        binding.vpMain.registerOnPageChangeCallback(pageListener)
        binding.imgShare.setOnClickListener { share() }
        binding.imgRemove.setOnClickListener { remove() }
        binding.imgContourLayout.setOnClickListener { (viewModel as ImagesGalleryViewModel).showHideContour() }
        binding.btnGallery.setOnClickListener { showHideGallery() }
        binding.btnClose.setOnClickListener { showHideGallery(false) }
        binding.btnAllCategory.setOnClickListener {
            (parentFragment?.parentFragment as? MainFragment)?.openCategories()
        }
        // A downward swipe on the gallery panel closes it.
        binding.rlGallery.setOnTouchListener(object : OnSwipeTouchListener(activity) {
            override fun onSwipeBottom() {
                showHideGallery(false)
            }
        })
    }

    override fun onDestroy() {
        binding.vpMain.unregisterOnPageChangeCallback(pageListener)
        super.onDestroy()
    }

    /**
     * The counter text comes from the list size. For example, 3 images give the photo_total plural
     * with 3, and an empty list gives photo_not_data.
     */
    override fun setData(data: List<MediaStoreImage>) {
        super.setData(data)

        val counter = if (data.isEmpty()) resources.getString(R.string.photo_not_data)
        else resources.getQuantityString(R.plurals.photo_total, data.size, data.size)

        binding.txtSubTitle.text = resources.getQuantityString(R.plurals.photo_total, data.size, data.size)
        binding.txtCounter.text = counter
        binding.txtCounterBase.text = counter

        rvMain?.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE

        (binding.txtCounter?.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
            params.height = if (data.isEmpty()) RelativeLayout.LayoutParams.MATCH_PARENT else RelativeLayout.LayoutParams.WRAP_CONTENT
            binding.txtCounter?.layoutParams = params
            binding.txtCounter?.requestLayout()
        }
    }

    /**
     * The action icons become INVISIBLE rather than GONE, so the toolbar keeps its layout; the
     * pager is removed entirely.
     */
    override fun showHideNoData(isEmpty: Boolean) {
        binding.txtCounterBase?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.imgShare?.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        binding.imgRemove?.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        binding.imgContourLayout?.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        binding.vpMain?.visibility = if (isEmpty) View.GONE else View.VISIBLE

        // The all-categories button appears only for an empty gallery whose arguments lack
        // "argument_extra". With the extra present, or with photos, it is hidden.
        val open = if (isEmpty) arguments?.containsKey("argument_extra") != true else false
        binding.btnAllCategory?.visibility = if (open) View.VISIBLE else View.GONE
    }

    override fun loadData() {
        (viewModel as ImagesGalleryViewModel).loadData()
    }

    override fun initRclView() {
        // The grid has MAX_ITEM_LINE columns.
        rvMain?.layoutManager = GridLayoutManager(activity, MAX_ITEM_LINE)
    }

    override fun initAdapter() {
        adapter = GalleryAdapter(viewModel, object : BaseItemListener {
            // A grid tap selects that page in the model, which moves the pager through the store.
            // The panel closes DELAY_SHOW_HIDE ms later.
            override fun onItem(position: Int) {
                openPage(position)
                binding.vpMain.postDelayed({
                    showHideGallery(false)
                }, DELAY_SHOW_HIDE)
            }
        })
        rvMain?.setHasFixedSize(true)
    }

    /**
     * Each selected pager page, whether swiped or set from state, is reported to the model.
     */
    private val pageListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            openPage(position)
        }
    }

    private fun openPage(position: Int) {
        showMessageError("position-> $position", true)
        (viewModel as ImagesGalleryViewModel).openPage(position)
    }

    /**
     * A visible vBack marks the gallery panel as open. Back closes the panel first, and only
     * otherwise finishes the activity.
     */
    fun onBack() {
        if (binding.vBack?.visibility == View.VISIBLE) showHideGallery(false)
        else activity?.finish()
    }

    /**
     * The gallery panel's vertical constraints are rebuilt. Open pins rlGallery's top and bottom
     * to the parent; closed hangs its top from the parent's bottom, below the screen.
     * beginDelayedTransition animates between the two.
     */
    internal fun showHideGallery(mode: Boolean = true) {

        binding.clMain ?: return

        binding.vBack?.visibility = if (mode) View.VISIBLE else View.GONE

        val set = ConstraintSet()
        set.clone(binding.clMain)

        set.clear(R.id.rlGallery, ConstraintSet.TOP)
        set.clear(R.id.rlGallery, ConstraintSet.BOTTOM)

        if (mode) {
            set.connect(R.id.rlGallery, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(R.id.rlGallery, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        } else {
            set.connect(R.id.rlGallery, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }

        TransitionManager.beginDelayedTransition(binding.clMain)
        set.applyTo(binding.clMain)
    }

    /**
     * The toggle icon shows when contourVisibility is true, and the overlay only when contour is
     * also enabled. A non-null contour is loaded into imgBorder even while it is hidden.
     */
    private fun setContourMode(contourEnable: Boolean, contourVisibility: Boolean, contour: ImageContour?) {

        binding.imgContourLayout.visibility = if (contourVisibility) View.VISIBLE else View.GONE
        binding.imgBorder.visibility = if (contourVisibility && contourEnable) View.VISIBLE else View.GONE

        contour?.let { binding.imgBorder?.loadSvgContour(it) }
        binding.imgContour.setImageResource(
            if (contourEnable) R.drawable.ic_border else R.drawable.ic_border_off
        )
    }

    /**
     * The image under the current pager page is sent to the model, which decides whether it can
     * delete directly or must return a system prompt.
     */
    private fun remove() {
        val adapter = binding.vpMain.adapter
        if (adapter is ImagesPreviewPageAdapter) {
            adapter.let {
                val page = binding.vpMain.currentItem
                val item = it.getItem(page)
                (viewModel as ImagesGalleryViewModel).removeImage(page, item)
            }
        }
    }

    /**
     * A null page is ignored. Otherwise the item at that index is dropped from the pager adapter.
     */
    private fun removePage(page: Int?) {
        if (page == null) return
        (binding.vpMain.adapter as? ImagesPreviewPageAdapter)?.removeItem(page)
    }

    private fun share() {
        val adapter = binding.vpMain.adapter
        if (adapter is ImagesPreviewPageAdapter) {
            adapter.getItem(binding.vpMain.currentItem)?.let {
                // Below Android Q the file path is scanned to get a content Uri before sharing;
                // from Q on, the image's stored uri is used directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    MediaScannerConnection.scanFile(context, arrayOf(it.path), null) { _, uri ->
                        startActivity(Intent.createChooser(getShareImageIntent(uri), "Share Image"))
                    }
                } else startActivity(Intent.createChooser(getShareImageIntent(it.uri), "Share Image"))
            }
        }
    }

    private fun getShareImageIntent(uri: Uri): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = "image/*"
        // The read-grant flag lets the chosen app open the shared content Uri.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        return intent
    }

    private fun checkOperation(operation: AppOperation?) {
        // Completed operations are skipped, so the same operation is not applied again when the
        // store emits repeatedly.
        if (operation != null && !operation.completed) {
            if (operation is RemoveImageOperation) {
                applyRemoveOperation(operation)
            }
        }
    }

    private fun applyRemoveOperation(operation: RemoveImageOperation) {

        // With no intentSender the delete has already happened. The page index in "argument_id" is
        // removed from the pager, and the operation is marked done and cleared.
        if (operation.intentSender == null) {
            operation.bundle?.let {
                it.getInt("argument_id").let { id -> removePage(id) }
                removeArgs = null
                operation.completed = true
            }
            (viewModel as ImagesGalleryViewModel).clearOperation()
            return
        }

        // From Android Q on, the bundle is saved before the system delete prompt opens. This lets
        // onActivityResult rebuild the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            operation.intentSender?.let {
                removeArgs = operation.bundle
                // The request code must match the branch in onActivityResult, which finishes the
                // removal after the user answers the system prompt.
                requireActivity().startIntentSenderOperation(it, ImageWorkManager.REMOVE_PERMISSION_REQUEST)
                operation.completed = true
            }
            (viewModel as ImagesGalleryViewModel).clearOperation()
        }

    }

    /**
     * Handles the answer to the delete prompt started in applyRemoveOperation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            ImageWorkManager.REMOVE_PERMISSION_REQUEST -> {
                // On cancel or failure the saved request is dropped and nothing is removed.
                if (resultCode != Activity.RESULT_OK) {
                    removeArgs = null
                    return
                }

                // The index defaults to 0 when no request was saved. The image comes from the
                // Serializable "argument_extra", and without it no removal is sent.
                val index = removeArgs?.getInt("argument_id") ?: 0
                val image = (removeArgs?.getSerializable("argument_extra") as? MediaStoreImage)

                if (image != null) {
                    (viewModel as ImagesGalleryViewModel).removeImage(index, image)
                }
            }
        }
    }

    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentImagesPreviewBinding {
        // The view is inflated without attaching, because the fragment framework adds the returned
        // root to the container itself.
        return FragmentImagesPreviewBinding.inflate(inflater, container, false)
    }
}
