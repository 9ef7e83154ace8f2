/*
 * Extension helpers that move between Jetpack Navigation destinations, stop paid categories and
 * images behind a BuyListener, and control the soft keyboard, status bar and full-screen window
 * flags. Every navigation helper builds NavOptions, usually through setAnim, and passes
 * string-keyed bundles such as "argument_extra", "argument_origin" and "openScreen" to the
 * destination. The pay checks share the file-level settings object: when an item's isPayOut() is
 * true and isNoPay(setting) holds, the listener gets an AnalyticsUtil bundle instead of a
 * navigation. Keyboard and window helpers work directly on the InputMethodManager and the activity
 * window.
 */
package org.lorrario.photoideas.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import org.lorrario.photoideas.App
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BuyListener
import org.lorrario.photoideas.net.response.Category
import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.util.images.loadImage
import org.kodein.di.generic.instance
import java.util.Calendar

/**
 * resolved from App.kodein through a property delegate and shared by every isNoPay check in this
 * file.
 */
private val setting: SettingPrefs by App.kodein.instance()

/**
 * withAnim is nullable and compared with true, so null acts like false and all four transitions
 * become empty_anim.
 */
fun NavOptions.Builder.setAnim(withAnim: Boolean? = true) =
    setEnterAnim(if (withAnim == true) R.anim.slide_out_right else R.anim.empty_anim)
        .setExitAnim(if (withAnim == true) R.anim.slide_in_right_slow else R.anim.empty_anim)
        .setPopEnterAnim(if (withAnim == true) R.anim.slide_out_left_fast else R.anim.empty_anim)
        .setPopExitAnim(if (withAnim == true) R.anim.slide_in_left else R.anim.empty_anim)

/**
 * always goes to navigation_other on the controller of navHost inside the hosting activity; it
 * must run while attached, because a null activity cannot be cast to Activity.
 */
fun Fragment.navigateActivity(
    bundle: Bundle? = null,
    navHost: Int = R.id.nav_base_host_fragment,
    withAnim: Boolean? = true
) {
    val navOptions = NavOptions.Builder()
        .setAnim(withAnim)
        .build()
    Navigation.findNavController(activity as Activity, navHost)
        .navigate(R.id.navigation_other, bundle, navOptions)
}

fun Activity.navigate(
    actionId: Int,
    navHost: Int? = null,
    bundle: Bundle? = null,
    single: Boolean? = false,
    withAnim: Boolean = true
) {
    val navOptions = NavOptions.Builder()
        .setAnim(withAnim)
    // single defaults to false; passing null skips setLaunchSingleTop and keeps the builder's
    // default.
    if (single != null)
        navOptions.setLaunchSingleTop(single)
    findNavController(navHost ?: R.id.nav_base_host_fragment)
        .navigate(actionId, bundle, navOptions.build())
}

/**
 * same path as navigateActivity but always animated.
 */
fun Fragment.navigateAuth(bundle: Bundle? = null, navHost: Int = R.id.nav_base_host_fragment) {
    val navOptions = NavOptions.Builder()
        .setAnim()
        .build()
    Navigation.findNavController(activity as Activity, navHost)
        .navigate(R.id.navigation_other, bundle, navOptions)
}

fun Fragment.navigateSplash(
    actionId: Int,
    popup: Int = R.id.navigation_splash,
    bundle: Bundle = bundleOf(
        "argument_origin" to "SplashFragment"
    )
) {
    // uses the fragment's own controller and pops up to popup inclusively, so the splash entry is
    // removed and back does not return to it; the default bundle marks the origin as
    // SplashFragment.
    findNavController().navigate(
        actionId, bundle,
        NavOptions.Builder()
            .setPopUpTo(popup, true)
            .build()
    )
}

fun View.openActivityCategoryScreen(
    actionId: Int = R.id.nav_base_host_fragment,
    category: Category?,
    screen: String? = null,
    origin: String? = null,
    isMine: Boolean? = true,
    payListener: BuyListener? = null,
) {
    // the gate runs only when a listener is given, isNoPay(setting) holds and category is
    // non-null; a category whose isPayOut() is true then hands the listener its analytics bundle
    // and returns without navigating.
    if (payListener != null && isNoPay(setting) && category != null)
        if (category.isPayOut()) {
            payListener.onPay(
                AnalyticsUtil.getBundle(
                    screen = screen,
                    origin = origin,
                    id = category.id,
                    model = "Category"
                )
            )
            return
        }
    val navOptions = NavOptions.Builder().setAnim().build()
    // a null category still navigates, with a null argument_extra and a Filter of id 0 and null
    // name; isMine null counts as false, so openScreen becomes navigation_images_filter.
    val bundle = bundleOf(
        "argument_extra" to category,
        "argument_origin" to screen,
        "argument_id" to Filter(category?.id ?: 0, category?.name),
        "argument_first" to true,
        "openScreen" to if (isMine == true) R.id.navigation_images else R.id.navigation_images_filter
    )

    (context as Activity).findNavController(actionId)
        .navigate(R.id.navigation_other, bundle, navOptions)
}

fun View.openCategoryScreen(
    idImage: Int? = null,
    screen: String? = null,
    origin: String? = null,
    category: Category?,
    navHost: Int? = null,
    isMine: Boolean? = true,
    payListener: BuyListener? = null,
) {
    // the tag gets the category id before the pay gate, so it changes even when navigation is
    // stopped, and a null category clears it.
    this.tag = category?.id
    if (payListener != null && isNoPay(setting) && category != null)
        if (category.isPayOut()) {
            payListener.onPay(
                AnalyticsUtil.getBundle(
                    screen = screen,
                    origin = origin,
                    id = category.id,
                    model = "Category"
                )
            )
            return
        }
    val navOptions = NavOptions.Builder().setAnim().build()
    // unlike openActivityCategoryScreen, this navigates straight to the images or images_filter
    // destination, and it also passes idImage.
    val bundle = bundleOf(
        "argument_from_image" to idImage,
        "argument_extra" to category,
        "argument_origin" to screen,
        "argument_id" to Filter(category?.id ?: 0, category?.name)
    )

    (context as Activity).findNavController(navHost ?: R.id.nav_base_host_fragment)
        .navigate(
            if (isMine == true) R.id.navigation_images else R.id.navigation_images_filter,
            bundle, navOptions
        )
}

fun ImageView.openImageScreen(
    image: Image,
    category: Category? = null,
    actionId: Int? = null,
    navHost: Int? = null,
    width: Int? = null,
    origin: String? = null,
    screen: String? = null,
    pbLoad: ProgressBar? = null,
    imgLock: ImageView? = null,
    categoryIds: ArrayList<Int>? = arrayListOf(),
    openNew: Boolean = false,
    favorite: Boolean = false,
    fromImage: Boolean = false,
    payListener: BuyListener? = null
) {
    visibility = View.VISIBLE
    // image id; category id; author; lock shown; paid
    contentDescription =
        "${image.id};${category?.id ?: ""};${image.author ?: ""};${image.isShowLock()};${image.isPayOut()}"
    loadImage(
        image.url,
        pbLoad,
        imgLock,
        width = width,
        isShowLock = image.isShowLock()
    )
    // an empty url hides the view but still falls through to attach the click listener; only a
    // null url returns before that.
    visibility = if (!image.url.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
    if (image.url == null)
        return

    setOnClickListener {
        // the tag keeps the last click time; ignore clicks within one second
        if (Calendar.getInstance().timeInMillis - (tag as? Long ?: 0) < 1000)
            return@setOnClickListener

        // the time is stored before the pay check, so a click that only reaches the BuyListener
        // also starts the one-second window.
        tag = Calendar.getInstance().timeInMillis

        // with no listener, a paid image click does nothing and still returns.
        if (image.isPayOut() && isNoPay(setting)) {
            payListener?.onPay(
                AnalyticsUtil.getBundle(
                    screen = screen,
                    origin = origin,
                    id = image.id,
                    model = "Image"
                )
            )
            return@setOnClickListener
        }

        val navOptions = NavOptions.Builder().setAnim().build()
        // an image whose isPayCategory() is true, with a known category, opens that category's
        // filtered list instead of the image; otherwise categoryIds go through
        // removeSameToArrayList and the image is passed.
        val bundle =
            if (image.isPayCategory() && category != null)
                bundleOf(
                    "argument_extra" to category,
                    "argument_origin" to screen,
                    "openScreen" to R.id.navigation_images_filter
                )
            else
                bundleOf(
                    "argument_id" to categoryIds?.removeSameToArrayList(),
                    "argument_extra" to image,
                    "argument_origin" to screen,
                    "bookmark" to favorite,
                    "openScreen" to R.id.navigation_image
                )
        // openNew forces openScreen to navigation_image and sets argument_first, even in the
        // category branch; the destination is navigation_other when openNew is set and fromImage
        // is false, otherwise actionId, falling back to navigation_other.
        if (openNew) {
            bundle.putBoolean("argument_first", true)
            bundle.putInt("openScreen", R.id.navigation_image)
        }
        (context as Activity)
            .findNavController(navHost ?: R.id.nav_base_host_fragment)
            .navigate(
                if (openNew && !fromImage)
                    R.id.navigation_other
                else actionId ?: R.id.navigation_other,
                bundle,
                navOptions
            )
    }
}

/**
 * pops the other host's stack back to actionId and keeps that entry; it does nothing when the
 * fragment is detached.
 */
fun Fragment.navigateBack(actionId: Int) {
    if (activity != null)
        Navigation.findNavController(requireActivity(), R.id.nav_other_host_fragment)
            .popBackStack(actionId, false)
}

fun Fragment.navigateMain(screen: String? = null) {
    if (activity != null)
        // page 2 is fixed here; popping navigation_main inclusively replaces any existing main
        // entry instead of stacking a second one.
        Navigation.findNavController(requireActivity(), R.id.nav_base_host_fragment).navigate(
            R.id.navigation_main,
            bundleOf(
                "argument_extra" to 2,
                "argument_origin" to screen
            ),
            NavOptions.Builder().setPopUpTo(R.id.navigation_main, true).build()
        )
}

/**
 * same as the fragment version, but the caller chooses the page.
 */
fun Activity.navigateMain(screen: String? = null, page: Int = 2) {
    findNavController(R.id.nav_base_host_fragment).navigate(
        R.id.navigation_main,
        bundleOf(
            "argument_extra" to page,
            "argument_origin" to screen
        ),
        NavOptions.Builder().setPopUpTo(R.id.navigation_main, true).build()
    )
}

fun Fragment.onAuthorized(popup: Int? = null) {
    if (activity != null) {
        requireActivity().hideKeyboard()
        // the keyboard is hidden first, then the other host pops back to popup, or to
        // navigation_image by default, keeping that entry.
        Navigation.findNavController(requireActivity(), R.id.nav_other_host_fragment)
            .popBackStack(popup ?: R.id.navigation_image, false)
    }
}

fun Fragment.onBack() {
    if (activity != null) {
        activity?.hideKeyboard()
        // navigateUp returns false when there is nothing left to go up to, and the activity is
        // then finished.
        if (!findNavController().navigateUp())
            activity?.finish()
    }
}

fun Fragment.hideKeyboard() {
    if (activity != null) {
        val activity = requireActivity()
        val view = activity.currentFocus
        // without a focused view there is no window token, so nothing is hidden.
        if (view != null) {
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}

fun Fragment.showKeyboard(view: View) {
    activity?.let {
        // Handler() binds to the calling thread's Looper, so focus and the show request run after
        // the current message; a missing service is skipped by the safe cast.
        Handler().post {
            view.requestFocus()
            val inputMethodManager =
                it.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

fun Fragment.hideSoftKeyboard(view: View?) {
    if (activity != null) {
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // the given view's token wins; otherwise the focused view's token is used, and with
        // neither no call is made.
        var token = view?.windowToken
        if (token == null && activity?.currentFocus != null) {
            val inputView: View? = activity?.currentFocus
            token = inputView?.windowToken
        }
        if (token != null)
            inputMethodManager.hideSoftInputFromWindow(token, 0)
    }
}

fun Activity.hideKeyboard() {
    val view = currentFocus
    if (view != null) {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun Activity.changeColorStatusBar(isLight: Boolean) {
    // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
    // FLAG_TRANSLUCENT_STATUS cleared, which is why both flags are set here.
    window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; assigning 0 clears every other
        // systemUiVisibility flag too, not just this one.
        window?.decorView?.systemUiVisibility = if (isLight) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
    }

    window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window?.statusBarColor = ContextCompat.getColor(
        this,
        if (isLight) R.color.white else R.color.colorPrimaryDark
    )
}

fun Activity.changeFullScreen(isFull: Boolean, isLight: Boolean = false) {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    if (isFull) {
        // requestWindowFeature has to be called before the content view is set, so full-screen
        // mode has to be chosen early in the activity's setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        // leaving full screen also resets the status bar color through changeColorStatusBar.
        changeColorStatusBar(isLight)
    }
}

fun Activity.setTransparentBar() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
}

fun Activity.openPlayMarketApp() {
    try {
        // tries the market: scheme first; when no app handles it, the catch opens the same package
        // page over https.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        startActivity(intent)
    } catch (anfe: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
}

fun Activity.startIntentSenderOperation(intentSender: IntentSender, requestCode: Int) {
    // no fill-in intent, zero flag mask, values and extra flags, and no options; the result comes
    // back to the activity under requestCode.
    startIntentSenderForResult(
        intentSender,
        requestCode,
        null,
        0,
        0,
        0,
        null
    )
}
