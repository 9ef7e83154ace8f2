/*
 * Renders the detail screen for one image: its main and small previews, author, view count,
 * bookmark button, contour-photo button, posing hints, categories and a horizontal endless list of
 * similar images. initData builds the ImageViewModel from the fragment arguments, and the store
 * observer registered in initListeners re-applies every field on each state emission. A bookmark
 * tap needs auth; without it, autoBookmark is set and sign-in opens, and checkAutoBookmark
 * completes the bookmark later if BackResult.retrieve returns true for TAG_BOOKMARK. The photo
 * button asks for storage or media and camera permissions, may relocate the album behind a
 * progress dialog, then opens the camera screen.
 */
package org.lorrario.photoideas.ui.fragment.images

import android.Manifest
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager
import com.github.florent37.runtimepermission.kotlin.askPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BackResult
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.adapter.CategoryImageAdapter
import org.lorrario.photoideas.adapter.ImageHintPosingAdapter
import org.lorrario.photoideas.adapter.ImageSimilarAdapter
import org.lorrario.photoideas.databinding.FragmentImageBinding
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.fragment.base.BaseEndlessListFragment
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.ui.model.images.ImageViewModel
import org.lorrario.photoideas.ui.model.images.ImageViewModelFactory
import org.lorrario.photoideas.util.AnalyticsUtil
import org.lorrario.photoideas.util.ImageWorkManager
import org.lorrario.photoideas.util.Setting
import org.lorrario.photoideas.util.dialog.RelocateAlbumDialog
import org.lorrario.photoideas.util.images.DirConstants
import org.lorrario.photoideas.util.images.loadImage
import org.lorrario.photoideas.util.images.loadImageCacheOrNet
import org.lorrario.photoideas.util.isAuth
import org.lorrario.photoideas.util.navigate
import org.lorrario.photoideas.util.navigateActivity
import org.lorrario.photoideas.util.onBack

class ImageFragment :
    BaseEndlessListFragment<FragmentImageBinding, Image>() {


    companion object {
        /**
         * Serves both as the argument key for the initial bookmark state and as the BackResult key
         * checked by checkAutoBookmark.
         */
        const val TAG_BOOKMARK = "bookmark"

        /**
         * Milliseconds the expanded add-to-bookmark panel stays open before showHideAddBook
         * collapses it.
         */
        private const val DELAY_HIDE_ADDED = 3000L
    }

    /**
     * Held as a field so the relocation callbacks, which run outside getPermission's scope, can
     * update and dismiss the same dialog.
     */
    private var relocateDialog: RelocateAlbumDialog? = null
    /**
     * Set only when the favorite button is tapped while not authorised, so a return from sign-in
     * can finish that bookmark.
     */
    private var autoBookmark: Boolean = false

    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentImageBinding {
        // The container and attachToRoot are ignored; the binding is inflated without a parent.
        return FragmentImageBinding.inflate(inflater)
    }

    override fun initData() {
        viewModel =
            ViewModelProvider(
                this,
                ImageViewModelFactory
            ).get(ImageViewModel::class.java)
        // When this argument is missing, model is null and initBaseFields returns at once, leaving
        // the views empty until the store emits a model.
        val model = arguments?.getParcelable<Image>("argument_extra")
        initBaseFields(model?.getImageFull())
        // Runs after initBaseFields, so the TAG_BOOKMARK argument overrides the model's bookmarked
        // icon; a missing argument gives false.
        initBookmark(arguments?.getBoolean(TAG_BOOKMARK) == true)
        val hint = arguments?.getIntegerArrayList("argument_id")
        (viewModel as ImageViewModel).setModel(model, hint)
        checkAutoBookmark()
        super.initData()
        // Posted so the scroll reset runs after the list has been laid out; otherwise the scroll
        // view can keep an offset caused by the list.
        rvMain?.post {
            binding.nsvMain?.scrollTo(0, 0)
        }
    }

    private fun checkAutoBookmark(){
        // The flag is cleared before bookmarking, so a later return to this screen cannot bookmark
        // the image a second time.
        if(autoBookmark && BackResult.retrieve(TAG_BOOKMARK)){
            autoBookmark = false
            updateFavorites()
        }
    }

    override fun baseSendOpenScreen() {
        sendOpenScreen(arguments?.getParcelable<Image>("argument_extra")?.id, "Image")
    }

    override fun sendOopsEvent() {
        val image = arguments?.getParcelable<Image>("argument_extra")

        activity?.let {
            AnalyticsUtil.sendOopsEvent(
                it,
                screenName,
                origin,
                image?.id,
                "Image",
                isNetworkExist()
            )
        }
    }

    override fun initListeners() {
        super.initListeners()
        // One shared listener makes a tap anywhere on the hint overlay dismiss it through the view
        // model.
        val listener = View.OnClickListener {
            hideHint()
        }
        binding.btnHint?.setOnClickListener(listener)
        binding.clHint?.setOnClickListener(listener)
        binding.imgHintPhoto?.setOnClickListener(listener)
        binding.txtHint?.setOnClickListener(listener)
        binding.imgHintArrow?.setOnClickListener(listener)
        binding.imgHintFavorite?.setOnClickListener(listener)
        binding.btnExit?.setOnClickListener {
            activity?.finish()
        }
        binding.imgFavorite?.setOnClickListener {
            if (isAuth(setting)) {
                updateFavorites()
            } else {
                autoBookmark = true
                openAuthScreen()
            }
        }
        binding.rvAddBook?.setOnClickListener {
        }
        activity?.let {
            // A right swipe on the scroll view acts the same as the back action.
            binding.nsvMain?.setSwipeListener(object :
                SwipeCloseNestedScrollView.SwipeListener {
                override fun onSwipeRight() {
                    this@ImageFragment.onBack()
                }

            })

        }
        (viewModel as ImageViewModel).store.observe(this) { state ->
            showHideProgress(state.loading)
            // A non-null error both shows the no-data view and passes its message to
            // showMessageError.
            showHideNoData(state.error != null)
            showMessageError(state.error?.message)
            val model = state.model
            // Safe to repeat on every emission: initBaseFields loads each preview only while its
            // contentDescription is still empty.
            initBaseFields(model, state.hintImage, state.isContours)
            setData(state.data)
            // An ERROR_AUTH code in the state sends the user to sign-in.
            checkAuth(state.code)
            initCategories()
            initHintsPosing()
            // A missing model counts as not bookmarked. With showAdded true, the add panel expands
            // whether or not the image is bookmarked.
            showHideAddBook(model?.bookmarked == true, state.showAdded)
        }
    }

    private fun initHintsPosing() {
        binding.rvHints?.layoutManager = LinearLayoutManager(context)
        // A new adapter, bound to the view model, is set on every state emission and then told to
        // redraw all rows.
        binding.rvHints?.adapter = ImageHintPosingAdapter(viewModel as ImageViewModel, screenName, origin)
        binding.rvHints?.setHasFixedSize(true)
        binding.rvHints?.adapter?.notifyDataSetChanged()
    }

    private fun initCategories() {
        binding.rvCategories?.adapter =
            CategoryImageAdapter(viewModel, screenName, origin, payListener)
        binding.rvCategories?.setHasFixedSize(false)
    }

    fun openCameraScreen() {
        val model = (viewModel as ImageViewModel).store.state().model
        // The model from the current store state goes to the camera screen under argument_extra,
        // and openScreen tells the other host which destination to start.
        val bundle = bundleOf(
            "argument_origin" to screenName,
            "argument_extra" to model,
            "openScreen" to R.id.navigation_camera
        )
        navigateActivity(bundle, R.id.nav_other_host_fragment, true)
    }

    private fun checkAuth(code: Int?) {
        if (code == BaseApiUseCase.ERROR_AUTH) {
            openAuthScreen()
        }
    }

    private fun openAuthScreen() {
        activity?.let { activity ->
            val bundle = bundleOf("argument_origin" to screenName)
            activity.navigate(
                R.id.navigation_signin,
                R.id.nav_other_host_fragment,
                bundle
            )
        }
    }

    private fun openMyIdeas() {
        activity?.let { activity ->
            val bundle = bundleOf(
                "argument_origin" to screenName,
                "argument_extra" to true
            )
            // The other host id is passed only when already inside OtherActivity; otherwise null
            // goes to navigate as the menu id.
            val idResMenu = if (activity is OtherActivity) {
                R.id.nav_other_host_fragment
            } else {
                null
            }
            activity.navigate(
                R.id.navigation_ideas,
                idResMenu,
                bundle
            )
        }
    }

    /**
     * The view tag of rvAddBook records the last applied mode. For example, with tag null, booked
     * false and mode false, both guards pass: the panel is anchored after imgMain and the tag
     * becomes false. With booked true and mode false, the method returns at once. With mode true,
     * the panel spans the parent and a collapse is scheduled.
     */
    private fun showHideAddBook(booked: Boolean = false, mode: Boolean = false) {
        // Skips the layout change when the requested mode is already applied. A null tag never
        // equals a Boolean, so the first call always gets past this check.
        if (binding.rvAddBook.tag == mode) return
        // A bookmarked image is never laid out in the collapsed position by this call.
        if (booked && !mode) return

        val set = ConstraintSet()
        set.clone(binding.clBase)
        if (mode) {
            set.clear(R.id.rvAddBook, ConstraintSet.START)
            set.clear(R.id.rvAddBook, ConstraintSet.END)
            set.connect(R.id.rvAddBook, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(R.id.rvAddBook, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        } else {
            set.clear(R.id.rvAddBook, ConstraintSet.START)
            set.clear(R.id.rvAddBook, ConstraintSet.END)
            set.connect(R.id.rvAddBook, ConstraintSet.START, R.id.imgMain, ConstraintSet.END)
        }
        // Layout changes made after beginDelayedTransition are animated when the constraint set is
        // applied.
        TransitionManager.beginDelayedTransition(binding.clBase)
        set.applyTo(binding.clBase)
        binding.rvAddBook?.tag = mode
        // After DELAY_HIDE_ADDED (3000 ms) the panel collapses, but only if it is still expanded.
        // hideAdded() then clears the flag in the state so the next emission does not expand it
        // again.
        if (mode) {
            Handler().postDelayed({
                if (binding.rvAddBook?.tag == true) {
                    showHideAddBook()
                    (viewModel as ImageViewModel).hideAdded()
                }
            }, DELAY_HIDE_ADDED)
        }
    }

    private fun updateFavorites() {
        // The analytics event is sent before bookmark() so that it reads the bookmarked value from
        // before the change.
        sendBookmarkEvent()
        (viewModel as ImageViewModel).bookmark()
        // Flags these three screen names with true in BackResult, so code that reads these keys
        // can see the change.
        BackResult.save(
            arrayOf(
                "MyIdeasFragment",
                "ImagesFilterFragment",
                "ImagesFragment"
            ), true
        )
        // The default arguments request the collapsed mode, which is skipped when the tag already
        // holds false.
        showHideAddBook()
    }

    private fun sendBookmarkEvent() {
        val imageFull = (viewModel as ImageViewModel).store.state().model
        activity?.let {
            AnalyticsUtil.sendAddBookmarkEvent(
                it,
                screenName,
                origin,
                imageFull?.id, imageFull?.bookmarked == false
            )
        }

    }

    private fun getPermission() {
        // From API 33 the media-images permission is requested in place of external-storage write;
        // camera is requested in both cases.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        askPermission(permission, Manifest.permission.CAMERA) {
            // Album relocation starts only if it is neither running nor finished; in every other
            // case the camera screen opens directly.
            if (!setting.isRelocateProcess() && !setting.isRelocateComplete()) {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    imageWorkManager.relocatePhotosToNewDir(object :
                        ImageWorkManager.OnRelocateAlbumListener {
                        override fun onDone() {
                            openCameraScreen()
                            // Dialog calls are moved to Dispatchers.Main because the relocation
                            // was launched on Dispatchers.IO.
                            viewModel.viewModelScope.launch(Dispatchers.Main) {
                                relocateDialog?.dismiss()
                            }

                        }

                        override fun onStart() {
                            // The dialog is created in the callback but shown on the main
                            // dispatcher, so onProgress and onRelocateFileStart can reach it
                            // through the field.
                            relocateDialog = RelocateAlbumDialog(requireContext())
                            viewModel.viewModelScope.launch(Dispatchers.Main) {
                                relocateDialog?.show()
                            }
                        }

                        override fun onProgress(progress: Int) {
                            relocateDialog?.setProgress(progress)
                        }

                        override fun onRelocateFileStart(name: String) {
                            relocateDialog?.setCurrentName(name)
                        }
                    })
                }

            } else {
                openCameraScreen()
            }
        }.onDeclined { e ->
            activity?.let {
                // The analytics event is sent on every decline, before the user is offered a retry
                // or sent to settings.
                AnalyticsUtil.sendDoNotGetPermission(it, screenName, origin, "Camera & Storage")
                // A plain denial offers a dialog that can ask again. A permanent denial sends the
                // user to the app settings instead.
                if (e.hasDenied()) {
                    AlertDialog
                        .Builder(it)
                        .setMessage(R.string.error_permissions_title)
                        .setPositiveButton(android.R.string.ok) { _, _ -> e.askAgain() }
                        .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        .show()
                }

                if (e.hasForeverDenied()) {
                    e.goToSettings()
                }
            }

        }
    }

    private fun hideHint() {
        (viewModel as ImageViewModel).updateHint()
    }

    // modeHint: SHOW_BOOKMARK shows the bookmark hint, SHOW_PHOTO the photo hint
    private fun showHint(imageFull: ImageFull?, modeHint: Int?) {
        // A null mode means no hint is due, and the overlay is left as it is.
        if (modeHint == null) return
        // Prevents rebuilding an overlay that is already visible, for example when the store emits
        // again with the same hint.
        if ((modeHint == Setting.SHOW_BOOKMARK || modeHint == Setting.SHOW_PHOTO)
            && binding.clHint?.visibility == View.VISIBLE
        ) return

        binding.imgHintFavorite?.visibility =
            if (modeHint == Setting.SHOW_BOOKMARK) View.VISIBLE else View.GONE

        binding.imgHintPhoto?.visibility =
            if (modeHint == Setting.SHOW_PHOTO) View.VISIBLE else View.GONE

        // The real favorite button is made invisible rather than gone, so it keeps its space while
        // the bookmark hint is shown.
        binding.imgFavorite?.visibility =
            if (modeHint == Setting.SHOW_BOOKMARK) View.INVISIBLE else View.VISIBLE

        binding.imgHintArrow?.setImageResource(if (modeHint == Setting.SHOW_BOOKMARK) R.drawable.ic_arrow_bookmark else R.drawable.ic_hint_arrow)

        // Only the bookmark hint changes the arrow: it gets an end margin and loses its start
        // constraint. Nothing here restores them for the photo hint.
        if(modeHint == Setting.SHOW_BOOKMARK){
            binding.imgHintArrow?.layoutParams = (binding.imgHintArrow?.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginEnd = resources.getDimensionPixelOffset(R.dimen.root_padding)
            }
            val set = ConstraintSet()
            set.clone(binding.clHint)
            set.clear(R.id.imgHintArrow, ConstraintSet.START)
            TransitionManager.beginDelayedTransition(binding.clHint)
            set.applyTo(binding.clHint)
        }

        binding.txtHint?.setText(if (modeHint == Setting.SHOW_BOOKMARK) R.string.hint_bookmark else R.string.hint_photo)
        // Any mode value other than the two known ones hides the overlay.
        binding.clHint?.visibility =
            if (modeHint == Setting.SHOW_BOOKMARK || modeHint == Setting.SHOW_PHOTO) View.VISIBLE else View.GONE


    }

    /**
     * A back press first dismisses a visible hint and leaves the screen only when no hint is
     * shown.
     */
    fun onBackHint() {
        if (binding.clHint?.visibility == View.VISIBLE) {
            hideHint()
        } else {
            onBack()
        }

    }

    private fun initBaseFields(
        model: ImageFull?,
        modeHint: Int? = null,
        isContours: Boolean = false
    ) {
        if (model == null) return
        // The contour-photo button is shown only when the model has contours; it is enabled only
        // when the state's isContours is true.
        binding.imgPhoto?.visibility =
            if (!model.isNotExistContours()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.imgPhoto?.isEnabled = isContours

        binding.imgAuthor?.let {
            it.loadImage(
                model.author_image,
                binding.pbAuthor,
                isCircle = true
            )
        }
        // The author's url is kept in contentDescription next to the avatar loaded into the same
        // view.
        binding.imgAuthor?.contentDescription = model.author_url

        // The full image loads when the model has views or when a cached file named after the id
        // exists in DirConstants.dirCache. The contentDescription guard makes it load once per
        // view.
        if (model.views != null || File(DirConstants.dirCache, "/" + model.id).exists()) {
            if (binding.imgMain?.contentDescription.isNullOrEmpty()) {
                binding.imgMain?.contentDescription = model.id.toString()
                binding.imgMain?.let { it.loadImageCacheOrNet(model) }

            }
        }

        // Without views, a small preview is loaded from model.url, showing a lock when
        // model.isShowLock() is true.
        if (model.views == null) {
            if (binding.imgMainSmall?.contentDescription.isNullOrEmpty()) {
                binding.imgMainSmall?.contentDescription = model.id.toString()
                binding.imgMainSmall?.let {
                    it.loadImage(
                        model.url,
                        null,
                        isShowLock = model.isShowLock()
                    )
                }

            }
        }

        // The click listener is added only when contours exist, which matches the visibility rule
        // above.
        if(!model.isNotExistContours()){
            binding.imgPhoto?.setOnClickListener {
                getPermission()
            }
        }

        initBookmark(model.bookmarked)
        binding.txtViews?.text = model.views
        binding.txtTitleAuthor?.text = model.author
        val listenerAuthor = View.OnClickListener {
            // Both the url and the author name must be non-null; otherwise a tap does nothing.
            model.author_url?.let { url ->
                model.author?.let {
                    openExternalLink(url, it)
                    sendOpenInstagrammScreen(model)
                }
            }
        }
        binding.txtTitleAuthor?.setOnClickListener(listenerAuthor)
        binding.imgAuthor?.setOnClickListener(listenerAuthor)

        showHint(model, modeHint)


    }

    private fun initBookmark(bookmarked: Boolean) {
        binding.imgFavorite?.setImageResource(if (bookmarked) R.drawable.ic_favor_sel else R.drawable.ic_favor)
        binding.imgFavorite?.isSelected = bookmarked
    }

    private fun sendOpenInstagrammScreen(model: ImageFull? = null) {
        activity?.let {
            AnalyticsUtil.sendOpenScreenEvent(
                it,
                "InstagrammFragment",
                origin,
                model?.id,
                model?.author
            )
        }
    }


    override fun initAdapter() {
        // The similar-images adapter shares the view model and payListener with the categories
        // adapter.
        adapter = ImageSimilarAdapter(viewModel, screenName, origin, payListener)
        rvMain?.setHasFixedSize(true)
    }

    override fun initRclView() {
        // The similar images scroll horizontally, not reversed.
        rvMain?.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun loadData() {
        (viewModel as ImageViewModel).loadData()
    }

    override fun loadNext() {
        (viewModel as ImageViewModel).loadNext()
    }

    /**
     * Items are cleared only while online, so offline the current list stays visible; the same
     * flag is passed to the view model's clear.
     */
    override fun onReloadData() {
        val isNetworkExist = isNetworkExist()
        if (isNetworkExist) {
            clearItems()
        }
        (viewModel as ImageViewModel).clear(isNetworkExist)
    }
}
