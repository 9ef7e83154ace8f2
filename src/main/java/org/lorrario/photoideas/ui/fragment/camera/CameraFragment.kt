/*
 * Runs a camera screen that poses the user against a reference image: the image and its contour
 * sit over a live camera preview, and shots can use a countdown, the torch and a shutter sound.
 * Checkbox and timer listeners send analytics and call CameraViewModel.changeMode. Each emission
 * of the view model's store redraws the screen through initImage, setMode and setPreview. setMode
 * sets a checkbox tag to false before changing it, so listeners can tell restored state from user
 * input. The tag of btnTakePhoto is shared as a "capture in progress" flag, set by takePhoto and
 * cleared on capture, cancel and resume.
 */
package org.lorrario.photoideas.ui.fragment.camera

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.transition.TransitionManager
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import io.reactivex.functions.Action
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.lorrario.photoideas.R
import org.lorrario.photoideas.databinding.FragmentCameraBinding
import org.lorrario.photoideas.local.MediaStoreImage
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.fragment.base.BaseFragment
import org.lorrario.photoideas.ui.model.camera.CameraViewModel
import org.lorrario.photoideas.ui.model.camera.CameraViewModelFactory
import org.lorrario.photoideas.ui.model.camera.TimerMode
import org.lorrario.photoideas.util.AnalyticsUtil
import org.lorrario.photoideas.util.ImageWorkManager
import org.lorrario.photoideas.util.images.LoadListener
import org.lorrario.photoideas.util.images.convertToBitmap
import org.lorrario.photoideas.util.images.loadImage
import org.lorrario.photoideas.util.images.loadImageCacheOrNet
import org.lorrario.photoideas.util.images.loadSvgContour
import org.lorrario.photoideas.util.navigateActivity
import org.lorrario.photoideas.util.onBack

class CameraFragment : BaseFragment<FragmentCameraBinding>() {

    companion object {
        /**
         * Time in ms that the shoot overlay stays visible and that showTimer waits; added to
         * DELAY_START to time the hiding of clImage.
         */
        private const val DELAY_END = 200L
        /**
         * Time in ms between switching the torch on and running the pending action, so the light
         * is on before the picture is taken.
         */
        private const val DELAY_START = 500L
    }

    override fun attachBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): FragmentCameraBinding {
        // attachToRoot is ignored; the view is never attached to the container here.
        return FragmentCameraBinding.inflate(inflater, container, false)
    }

    /**
     * The running countdown coroutine; it is cancelled before a new countdown starts and when the
     * user presses the shutter again.
     */
    private var timerJob: Job? = null

    /**
     * The view model is created here, so every later cast of viewModel to CameraViewModel needs
     * initData to have run first.
     */
    override fun initData() {
        viewModel = ViewModelProvider(this, CameraViewModelFactory)[CameraViewModel::class.java]

        // The model may be null when the argument is missing; initImage then skips loading the
        // images.
        val model = arguments?.getParcelable<ImageFull>("argument_extra")
        // Binds the camera view to this fragment's lifecycle, so the camera opens and closes with
        // it.
        binding.clvMain.setLifecycleOwner(this)
        (viewModel as CameraViewModel).setModel(model)
    }

    /**
     * Reads the arguments again on each call and gives null when there are no arguments or no
     * model.
     */
    private fun getIdModel(): Int? = arguments?.getParcelable<ImageFull>("argument_extra")?.id

    override fun baseSendOpenScreen() = sendOpenScreen(getIdModel(), "Image")

    /**
     * activity?.run yields null and sends nothing while the fragment has no activity.
     */
    private fun sendOtherEvent(type: String, flag: Boolean) = activity?.run {
        val idModel = getIdModel()
        AnalyticsUtil.sendOtherEvent(this, screenName, origin, type, idModel, flag)
    }

    private fun sendColorContour(flag: Boolean) = sendOtherEvent("ChangeColorContour", flag)
    private fun sendChangeSound(flag: Boolean) = sendOtherEvent("ChangeSound", flag)
    private fun sendVisibleContour(flag: Boolean) = sendOtherEvent("ChangeVisibleContour", flag)
    /**
     * The flag sent is the front-camera checkbox state at the moment of the shot.
     */
    private fun sendTakePhoto() = sendOtherEvent("TakePhoto", binding.chbCamera.isChecked)

    override fun initListeners() {
        binding.btnBack?.setOnClickListener { onBack() }
        binding.btnTakePhoto?.setOnClickListener { takePhoto() }
        binding.btnGallery?.setOnClickListener {
            // A tag of true means a shot or countdown is in progress, so opening the gallery is
            // ignored until it ends.
            if (binding.btnTakePhoto.tag == true) return@setOnClickListener
            openPreviewScreen()
        }

        // Сохранение в кэш фотографий, сделанных камерой
        binding.clvMain?.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                // Called with no arguments, flashChange turns the torch off after each shot.
                flashChange()
                // Clears the in-progress flag so the next press of the shutter starts a new shot.
                binding.btnTakePhoto?.tag = false
                // Converting and saving the bitmap runs on the IO dispatcher, off the main thread.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    imageWorkManager.saveCameraPhoto(
                        result.convertToBitmap(),
                        object : ImageWorkManager.OnSaveCameraListener {
                            override fun onSave(file: File?) {
                                // When saving fails and the file is null, the view model and
                                // preview are left unchanged.
                                if (file != null) {
                                    Log.i("IMAGE_WORKER", "t")
                                    (viewModel as CameraViewModel).saveImageContour(imageWorkManager.getDisplayImageName(file.name))
                                    (viewModel as CameraViewModel).incMakePhotos()
                                    // Views may only be touched on the main thread, so the preview
                                    // update switches back to Main.
                                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                                        Log.i(
                                            "IMAGE_WORKER",
                                            imageWorkManager.getCurrentImages().toString()
                                        )
                                        setPreview(imageWorkManager.getCurrentLastImage())
                                    }
                                }
                            }
                        })
                }
            }
        })

        // Управление изменениями настроек
        with(binding) {
            chbColor?.setOnCheckedChangeListener { _, isChecked ->
                if (chbColor?.tag == false) return@setOnCheckedChangeListener
                sendColorContour(isChecked)
                (viewModel as CameraViewModel).changeMode(colorBorder = isChecked)
            }
            chbSound?.setOnCheckedChangeListener { _, isChecked ->
                if (chbSound?.tag != false) {
                    sendChangeSound(isChecked)
                    (viewModel as CameraViewModel).changeMode(sound = isChecked)
                }
                clvMain?.playSounds = isChecked
            }
            chbFlash?.setOnCheckedChangeListener { _, isChecked ->
                (viewModel as CameraViewModel).changeMode(flash = isChecked)
            }
            chbCamera?.setOnCheckedChangeListener { _, isChecked ->
                (viewModel as CameraViewModel).changeMode(camera = isChecked)
            }
        }

        with(binding) {
            // The timer button only opens the selection panel; each option below stores its mode
            // and hides the panel through changeTimerMode.
            btnTimer?.setOnClickListener { showTimer(true) }
            btnTimerOff?.setOnClickListener { changeTimerMode(TimerMode.OFF) }
            btnTimer20?.setOnClickListener { changeTimerMode(TimerMode.SECOND_20) }
            btnTimer15?.setOnClickListener { changeTimerMode(TimerMode.SECOND_15) }
            btnTimer10?.setOnClickListener { changeTimerMode(TimerMode.SECOND_10) }
            btnTimer5?.setOnClickListener { changeTimerMode(TimerMode.SECOND_5) }

            chbBorder?.setOnCheckedChangeListener { _, isChecked ->
                if (chbBorder?.tag == false) return@setOnCheckedChangeListener
                sendVisibleContour(isChecked)
                (viewModel as CameraViewModel).changeMode(border = isChecked)
            }
        }

        (viewModel as CameraViewModel).store.observe(this) {
            initImage(it.model, it.colorBorder)
            setMode(it.flash, it.camera, it.sound, it.colorBorder, it.border, it.timerMode)
            setPreview(it.mediaImage)
        }

    }

    /**
     * Таймер до фотографии
     */
    private fun takePhotoWithDelay(seconds: Int) {
        // Cancelling first keeps at most one countdown running.
        timerJob?.cancel()
        timerJob = viewModel.viewModelScope.launch(Dispatchers.Main) {
            setTimerMode(true)
            // For 5 seconds the loop shows 5, 4, 3, 2 and 1, then 0 hides the counter; with a 1000
            // ms wait after each step, the shot comes about 6 seconds after the press.
            for (t in seconds downTo 0) {
                updateTimerCount(t)
                delay(1000)
            }

            // The torch is used only when flash is on and the back camera is active, since an
            // unchecked camera box means Facing.BACK.
            flashChange(binding.chbFlash.isChecked
                    && !binding.chbCamera.isChecked) { baseTakePhoto() }
            setTimerMode(false)
        }
    }

    private fun cancelTimerPhoto() {
        timerJob?.cancel()
        // Resets the counter text to the full value of the chosen mode, so the next countdown
        // starts from it.
        updateTimerCount(TimerMode.getValue((viewModel as CameraViewModel).state.timerMode))
        setTimerMode(false)
        binding.btnTakePhoto?.tag = false
    }

    /**
     * Нажатие фотографирования
     */
    fun takePhoto() {
        val state = (viewModel as CameraViewModel).state
        // A second press during a countdown cancels it; with the timer off, the press is ignored
        // until onPictureTaken clears the flag.
        if (binding.btnTakePhoto?.tag == true) {
            if (state.timerMode != TimerMode.OFF) cancelTimerPhoto()
            return
        }
        binding.btnTakePhoto?.tag = true

        if (state.timerMode != TimerMode.OFF) {
            takePhotoWithDelay(TimerMode.getValue(state.timerMode))
            return
        }

        flashChange(binding.chbFlash.isChecked && !binding.chbCamera.isChecked)
            { baseTakePhoto() }
    }

    /**
     * Фотографирование
     */
    private fun baseTakePhoto() {
        // The three child jobs run on the main thread; joining them all makes analytics be sent
        // only after the sound, animation and capture call have returned.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            val sound = launch { shootSound() }
            val anim = launch { showShootAnim() }
            val take = launch { binding.clvMain?.takePicture() }
            sound.join()
            anim.join()
            take.join()
            sendTakePhoto()
        }.start()
    }

    /**
     * Включить при запуске и вызвать после выключения
     */
    private fun flashChange(flash: Boolean = false, action: Action? = null) {
        // Flash.TORCH keeps the light on, unlike a flash fired only at capture, so it stays on
        // until onPictureTaken turns it off.
        val flashType = if (flash) Flash.TORCH else Flash.OFF
        binding.clvMain?.flash = flashType
        if (flash) {
            // The action runs through the camera view's message queue after DELAY_START; with
            // flash off it runs at once.
            binding.clvMain?.postDelayed({ action?.run() }, DELAY_START)
        } else {
            action?.run()
        }
    }

    private fun initPhotoTimer(timerMode: TimerMode) {
        // Returns without changes when the fragment has no context.
        val context = context ?: return

        // default 5, 10, 15, 20
        binding.btnTimer5?.text = context.getString(R.string.camera_timer_second, 5)
        binding.btnTimer10?.text = context.getString(R.string.camera_timer_second, 10)
        binding.btnTimer15?.text = context.getString(R.string.camera_timer_second, 15)
        binding.btnTimer20?.text = context.getString(R.string.camera_timer_second, 20)

        val primaryColor = ContextCompat.getColor(context, R.color.colorPrimary)
        val whiteColor = ContextCompat.getColor(context, R.color.white)
        // The selected timer option is shown in the primary color and the others in white.
        binding.btnTimerOff?.setTextColor(if (timerMode == TimerMode.OFF)
            primaryColor else whiteColor)
        binding.btnTimer20?.setTextColor(if (timerMode == TimerMode.SECOND_20)
            primaryColor else whiteColor)
        binding.btnTimer15?.setTextColor(if (timerMode == TimerMode.SECOND_15)
            primaryColor else whiteColor)
        binding.btnTimer10?.setTextColor(if (timerMode == TimerMode.SECOND_10)
            primaryColor else whiteColor)
        binding.btnTimer5?.setTextColor(if (timerMode == TimerMode.SECOND_5)
            primaryColor else whiteColor)

        // The timer icon is tinted white when the timer is off and primary when on.
        binding.imgTimer?.let {
            val wrapDrawable = DrawableCompat.wrap(it.drawable)
            DrawableCompat.setTint(wrapDrawable,
                if (timerMode == TimerMode.OFF) whiteColor else primaryColor)
        }

        with(binding) {
            txtTimer?.text = context.getString(R.string.camera_timer_second,
                TimerMode.getValue(timerMode))
            txtTimer?.visibility = if (timerMode != TimerMode.OFF) View.VISIBLE else View.GONE

            // While a shot or countdown runs, the countdown label is left as it is, so a running
            // count is not overwritten.
            if (btnTakePhoto?.tag == true) return@with
            txtTimerTakePhoto?.text = TimerMode.getValue(timerMode).toString()
            txtTimerTakePhoto?.visibility =
                if (timerMode == TimerMode.OFF) View.GONE else View.VISIBLE
        }
    }

    private fun updateTimerCount(second: Int) {
        // Zero clears and hides the label; other values only change its text, and initPhotoTimer
        // controls when it is shown.
        if (second == 0) {
            binding.txtTimerTakePhoto?.text = ""
            binding.txtTimerTakePhoto?.visibility = View.GONE
            return
        }

        binding.txtTimerTakePhoto?.text = second.toString()
    }

    private fun changeTimerMode(timerMode: TimerMode) {
        (viewModel as CameraViewModel).changeMode(timerMode = timerMode)
        showTimer(false)
    }

    /**
     * Отображение последней фотографии
     */
    private fun setPreview(media: MediaStoreImage?) {
        Log.i("IMAGE_WORKER", "preview: ${media?.displayName}")
        if (media != null) {
            binding.btnGallery?.loadImage(media)
        } else {
            binding.btnGallery?.setImageResource(R.drawable.ic_load_image)
        }
    }

    /**
     * Отображение последней фотографии
     */
    private fun setPreview(image: File?) {
        Log.i("IMAGE_WORKER", "preview: ${image?.path}")
        if (image != null) {
            binding.btnGallery?.loadImage(image)
        } else {
            binding.btnGallery?.setImageResource(R.drawable.ic_load_image)
        }
    }

    private fun openPreviewScreen() {
        val state = (viewModel as CameraViewModel).store.state()
        val bundle = bundleOf(
            "argument_origin" to screenName,
            "argument_id" to state.mediaImage?.uri?.path,
            "argument_extra" to true,
            "openScreen" to R.id.navigation_images_preview
        )
        navigateActivity(
            bundle,
            R.id.nav_other_host_fragment,
            true
        )
    }

    /**
     * Анимация нажатия фотографирования
     */
    internal fun showShootAnim() {
        // The overlay is visible for DELAY_END ms, which reads as a flash of the screen.
        binding.vShoot?.visibility = View.VISIBLE
        binding.vShoot?.postDelayed(
            { binding.vShoot?.visibility = View.GONE },
            DELAY_END
        )
    }

    /**
     * Звук нажатия фотографирования в зависимости от настройки звука
     */
    internal fun shootSound() {
        // The sound plays only when sound is on and the music stream volume is above zero; a
        // missing AudioManager counts as zero.
        if (!binding.chbSound.isChecked) return

        val context = activity
        val am = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        val volume = am?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        if (volume <= 0) return

        activity?.run {
            val mediaPlayer = MediaPlayer.create(this, R.raw.shutter)
            mediaPlayer.start()
            // The player is released 500 ms after starting.
            Handler().postDelayed({ mediaPlayer.release() }, 500)
        }
    }

    private fun showTimer(visible: Boolean) {
        // Both showing and hiding the panel wait DELAY_END ms.
        binding.clTimerSelection
            ?.postDelayed({
                binding.clTimerSelection
                    ?.visibility = if (visible) View.VISIBLE else View.GONE
            }, DELAY_END)
    }

    /**
     * Анимация скрытия меню
     */
    private fun startAnimMenu() {
        if (binding.clMain == null) return

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clMain)

        // Меню
        constraintSet.clear(R.id.cMenu, ConstraintSet.TOP)
        constraintSet.connect(R.id.cMenu, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // Фигура
        constraintSet.clear(R.id.imgBorder, ConstraintSet.TOP)
        constraintSet.connect(R.id.imgBorder, ConstraintSet.TOP, R.id.cTopMenu, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.imgBorder, ConstraintSet.BOTTOM, R.id.cMenu, ConstraintSet.TOP)

        // The delayed transition animates the change from the old constraints to the new ones.
        TransitionManager.beginDelayedTransition(binding.clMain)
        constraintSet.applyTo(binding.clMain)
        // clImage is hidden after DELAY_START plus DELAY_END, 700 ms, once the layout animation
        // has had time to run.
        binding.clvMain?.postDelayed({ binding.clImage?.visibility = View.GONE }, DELAY_START + DELAY_END)
    }

    /**
     * Инициализация изображения для позирования под изображение
     */
    private fun initImage(model: ImageFull?, whiteBlack: Boolean? = false) {
        // The store observer calls this on each emission, so a present model is loaded again each
        // time.
        if (model == null) return
        binding.imgMain?.loadImageCacheOrNet(model, R.drawable.ic_load_image_black, true)
        // whiteBlack comes from colorBorder and selects the contour color; the menu animation
        // starts only once the contour has loaded, and a failed load leaves the layout as it is.
        binding.imgBorder?.loadSvgContour(model, whiteBlack, object : LoadListener {
            override fun onLoaded() {
                startAnimMenu()
            }

            override fun onFailure() { }
        })
    }

    private fun setTimerMode(enable: Boolean) {
        // During a countdown the timer button is disabled, and cvMain and the camera switch are
        // hidden, so timer and facing cannot change mid-count.
        binding.btnTimer?.isEnabled = !enable
        binding.cvMain?.visibility = if (!enable) View.VISIBLE else View.GONE
        binding.chbCamera?.visibility = if (enable) View.GONE else View.VISIBLE
    }

    /**
     * Из состояния, установлены параметры
     */
    private fun setMode(
        flash: Boolean,
        camera: Boolean,
        sound: Boolean,
        colorBorder: Boolean,
        border: Boolean,
        timerMode: TimerMode
    ) {
        // Настройка слушателей
        if (binding.chbFlash?.isChecked != flash) {
            binding.chbFlash?.tag = false
            binding.chbFlash?.isChecked = flash
        }
        if (binding.chbSound?.isChecked != sound) {
            binding.chbSound?.tag = false
            binding.chbSound?.isChecked = sound
            binding.chbSound?.tag = true
        }
        if (binding.chbCamera?.isChecked != camera) {
            binding.chbCamera?.tag = false
            binding.chbCamera?.isChecked = camera
            binding.chbCamera?.tag = true
        }
        if (binding.chbColor?.isChecked != colorBorder) {
            binding.chbColor?.tag = false
            binding.chbColor?.isChecked = colorBorder
            binding.chbColor?.tag = true
        }
        if (binding.chbBorder?.isChecked != border) {
            binding.chbBorder?.tag = false
            binding.chbBorder?.isChecked = border
            binding.chbBorder?.tag = true
        }

        // An unchecked camera box means the back camera; facing is set only when it differs, so
        // the camera is not switched needlessly.
        val cameraMode = if (!camera) Facing.BACK else Facing.FRONT
        if (binding.clvMain != null && binding.clvMain.facing != cameraMode) {
            binding.clvMain.facing = cameraMode
        }
        initPhotoTimer(timerMode)
        // With the front camera, the contour is mirrored by a 180 degree Y rotation.
        binding.imgBorder?.rotationY = if (camera) 180F else 0F
        binding.imgBorder?.visibility = if (!border) View.GONE else View.VISIBLE
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var result = true
        // result stays true only if every grant succeeded; an empty array leaves it true.
        grantResults.forEach { r -> result = result && r == PackageManager.PERMISSION_GRANTED }
        // The isOpened null check is a null check on the camera view; the camera is opened only if
        // it is not already open.
        if (result && binding.clvMain?.isOpened != null && !binding.clvMain.isOpened)
            binding.clvMain.open()
    }

    override fun onResume() {
        super.onResume()
        (viewModel as CameraViewModel).loadData()
        // Clears any in-progress flag left from before the pause, so the shutter works again.
        binding.btnTakePhoto?.tag = false
    }

    override fun onDestroy() {
        // Camera listeners are removed before the fragment is destroyed, so onPictureTaken is not
        // called afterwards.
        binding.clvMain?.clearCameraListeners()
        super.onDestroy()
    }

}
