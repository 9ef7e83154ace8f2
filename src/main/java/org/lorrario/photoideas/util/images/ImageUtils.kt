/*
 * Loads images into ImageView through Glide, draws SVG contours with Sharp, and turns camera
 * captures into upright bitmaps. Three of the four Glide loaders build RequestOptions with a
 * 45-second timeout, RESOURCE disk caching and a signature string that decides when a cached
 * result is reused. Optional ProgressBar views are hidden by a RequestListener once loading ends.
 * The contour loaders prefer an SVG file in DirConstants.dirContours and report through
 * LoadListener. convertToBitmap passes the decoded camera bytes to rotateImage.
 */
package org.lorrario.photoideas.util.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.otaliastudios.cameraview.PictureResult
import com.pixplicity.sharp.Sharp
import java.io.File
import org.lorrario.photoideas.App
import org.lorrario.photoideas.R
import org.lorrario.photoideas.local.ImageContour
import org.lorrario.photoideas.local.MediaStoreImage
import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.util.ImageSignature
import org.lorrario.photoideas.util.SettingPrefs
import org.lorrario.photoideas.util.isNoPay
import org.kodein.di.generic.instance

/**
 * Read by every loadImage(url) call to decide the lock state.
 */
val setting: SettingPrefs by App.kodein.instance()

fun ImageView.loadImage(
    url: String?,
    pbLoad: ProgressBar? = null,
    imgLock: ImageView? = null,
    isCircle: Boolean? = false,
    width: Int? = null,
    res: Int? = null,
    isShowLock: Boolean? = null
) {
    // The lock applies only when isNoPay reports so for these settings and the caller passed
    // isShowLock true. A null isShowLock counts as false.
    val isLock = isNoPay(setting) && isShowLock == true

    imgLock?.visibility = if(isLock) View.VISIBLE else View.GONE

    // The signature joins the url and the lock state, so one url cached locked and unlocked gives
    // two entries, "a.jpg true" and "a.jpg false". A given res replaces the circle and default
    // drawables for both placeholder and error.
    val options = RequestOptions()
        .signature(
            ImageSignature(
                "$url ${isLock}"
            )
        )
        .timeout(45000)
        .placeholder(res ?: (if (isCircle == true) R.drawable.bg_circle_image else R.drawable.ic_load_image))
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .error(res ?: (if (isCircle == true) R.drawable.bg_circle_image else R.drawable.ic_load_image))
    // Override with a single size makes the target square, so a width of 300 gives 300x300.
    if (width != null) {
        options.override(width)
    }

    if (isCircle == true) {
        options.circleCrop()
    }

    pbLoad?.visibility = View.VISIBLE

    Glide.with(context)
        .load(url)
        .apply(options)
        .addListener(object : RequestListener<Drawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning true tells Glide the failure is handled here, so Glide does not pass
                // it on to the target.
                pbLoad?.visibility = View.GONE
                return true
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Because this listener returns true, Glide does not set the image itself, so it
                // is set here.
                this@loadImage.setImageDrawable(resource)
                pbLoad?.visibility = View.GONE
                return true
            }

        })
        .into(this)
}

fun ImageView.loadImage(image: MediaStoreImage, isCircle: Boolean = false, pbLoad: ProgressBar? = null) {
    val options = RequestOptions()
        .timeout(45000)
        .placeholder(if (isCircle) R.drawable.bg_circle_image else R.drawable.ic_load_image)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .error(if (!isCircle) R.drawable.ic_load_image else R.drawable.bg_circle_image)
    // The extra signature is added only when the Uri has a path. Otherwise Glide keys on the Uri
    // alone.
    val path = image.uri.path
    if (path != null) {
        options.signature(ImageSignature("${image.uri}" + "_$path"))
    }
    if (isCircle) {
        options.circleCrop()
    }

    val requestOptions =  Glide.with(context)
        .load(image.uri)
        .apply(options)

    // The listener is attached only when a ProgressBar is given. This loader hides pbLoad but
    // never makes it visible.
    if(pbLoad!=null){
        requestOptions.addListener(object : RequestListener<Drawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                pbLoad.visibility = View.GONE
                return true
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                this@loadImage.setImageDrawable(resource)
                pbLoad.visibility = View.GONE
                return true
            }

        })
    }

    requestOptions.into(this)
}

/**
 * A plain load with Glide defaults: no signature, placeholder, timeout or cache setting.
 */
fun ImageView.loadImage(image: File) {
    val requestOptions =  Glide.with(context)
        .load(image)

    requestOptions.into(this)
}

fun ImageView.loadImageCacheOrNet(
    img: ImageFull,
    res: Int? = null,
    isCamera: Boolean? = false,
    pbLoad: ProgressBar? = null,
    listener: LoadListener? = null
) {
        pbLoad?.visibility = View.VISIBLE
        // A cached copy is looked up by image id in DirConstants.dirCache. If it exists, it is
        // loaded instead of img.url.
        val file = File(DirConstants.dirCache, "/${img.id}")
        // lastModified is 0 when the file is missing. Image 42 loaded from the network is keyed
        // "42_false 0", and a cached file written later gets a new key from its timestamp.
        val options = RequestOptions()
            .signature(
                ImageSignature(
                    "${img.id}" + "_" + isCamera +
                            " ${file.lastModified()}"
                )
            )
            .timeout(45000)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .error(res ?: R.drawable.ic_load_image)
        var builder = if (file.exists()) {
            Glide.with(context)
                .load(file)
        } else {
            Glide.with(context)
                .load(img.url)
        }
        builder
            .apply(options)
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .addListener(object : RequestListener<Drawable> {

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    pbLoad?.visibility = View.GONE
                    listener?.onFailure()
                    // False lets Glide show the error drawable.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    pbLoad?.visibility = View.GONE
                    listener?.onLoaded()
                    // False lets Glide set the drawable with the cross-fade.
                    return false
                }

            })
            .into(this)
}

fun ImageView.loadSvgContour(image: ImageFull, whiteOrBlack: Boolean? = false, listener: LoadListener){
    // Nothing loads when the view already has a contentDescription or the image reports no
    // contours, and no listener callback fires in that case.
    if (this.contentDescription.isNullOrEmpty() && !image.isNotExistContours()) {
        val contourPath = if (whiteOrBlack == true) image.contour_white_url else image.contour_black_url
        // Loads for ImageFull wait 700 ms before calling onLoaded.
        loadSvgContour(image.id, whiteOrBlack == true, contourPath, 700, listener)
    }
}

fun ImageView.loadSvgContour(image: ImageContour) {
    if (this.contentDescription.isNullOrEmpty() && !image.isNotExistContours()) {
        val contourPath = if (image.isWhiteContour) image.whiteContourPath else image.blackContourPath
        loadSvgContour(image.originImageId, image.isWhiteContour, contourPath, 0, null)
    }
}

/**
 * A cached file comes first: the white contour of image 7 is read from w7.svg in dirContours, and
 * if that file is missing, contourPath goes to Sharp.loadString. An exception while building or
 * attaching calls onFailure. Otherwise onLoaded is posted after loadDelayTime ms.
 */
private fun ImageView?.loadSvgContour(
    originImageId: Int,
    isWhiteContour: Boolean,
    contourPath: String?,
    loadDelayTime: Long = 0,
    listener: LoadListener? = null
) {
    if (this != null) {
        try {
            val file = File(
                DirConstants.dirContours,
                "/${if (isWhiteContour) "w" else "b"}${originImageId}.svg"
            )
            val builder = if (file.exists()) Sharp.loadFile(file) else Sharp.loadString(contourPath)
            builder.into(this)

            this.postDelayed({ listener?.onLoaded() }, loadDelayTime)
        } catch (e: Exception) {
            listener?.onFailure()
        }
    }
}

/**
 * Decodes into a mutable bitmap and rotates it by the capture's rotation. Any exception yields
 * null. A failed decode also yields null, because the null result fails Kotlin's non-null receiver
 * check and that exception is caught.
 */
fun PictureResult.convertToBitmap(): Bitmap? {
    val options = BitmapFactory.Options()
    options.inMutable = true
    return try {
        BitmapFactory.decodeByteArray(data, 0, data.size, options).rotateImage(rotation.toFloat())
    } catch (e: Exception) {
        null
    }
}

/**
 * Draws the whole bitmap through a rotation matrix with filtering. The new bitmap fits the rotated
 * bounds, so a 90-degree rotation of 4000x3000 gives 3000x4000.
 */
fun Bitmap.rotateImage(rotation: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(rotation)

    return Bitmap.createBitmap(
        this@rotateImage,
        0,
        0,
        this@rotateImage.width,
        this@rotateImage.height,
        matrix,
        true
    )
}
