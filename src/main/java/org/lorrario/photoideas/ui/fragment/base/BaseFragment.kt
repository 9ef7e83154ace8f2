package org.lorrario.photoideas.ui.fragment.base

import android.content.Context
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.lorrario.photoideas.App
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BasePayActivity
import org.lorrario.photoideas.activity.BuyListener
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.activity.source.CustomTabActivityHelper
import org.lorrario.photoideas.activity.source.WebViewFallback
import org.lorrario.photoideas.ui.model.base.BaseViewModel
import org.lorrario.photoideas.util.AnalyticsUtil
import org.lorrario.photoideas.util.ImageWorkManager
import org.lorrario.photoideas.util.SettingPrefs
import org.lorrario.photoideas.util.navigateActivity
import org.lorrario.photoideas.util.onBack
import org.kodein.di.generic.instance

/**
 * Provides base logic for all fragments and also create binding to fragment.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * @property imageWorkManager image work manager injected from Kodein.
     * @property setting save and load settings application.
     */
    val imageWorkManager: ImageWorkManager by App.kodein.instance()
    protected val setting: SettingPrefs by App.kodein.instance()

    open lateinit var viewModel: BaseViewModel
        protected set
    lateinit var binding: VB
        protected set

    protected lateinit var origin: String

    abstract fun attachBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): VB

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            getInflatedView(inflater, container, false)

    fun withBinding(block: VB.() -> Unit) {
        binding.block()
    }

    private var toast: Toast? = null

    private fun getInflatedView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        binding = attachBinding(inflater, container, attachToRoot)
        llError = binding.root.findViewById(R.id.llError)
        pbLoad = binding.root.findViewById(R.id.pbLoad)
        btnBack = binding.root.findViewById(R.id.btnBack)
        btnTryAgain = binding.root.findViewById(R.id.btnTryAgain)
        return binding.root
    }

    /**
     * Arguments of the fragment two levels up. Null when either parent is absent.
     */
    protected val parentArgument get() = parentFragment?.parentFragment?.arguments

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("TEST_T", javaClass.simpleName)
        // Order matters: origin is first assigned in onRestore, so sendOpenScreen and
        // sendOopsEvent throw UninitializedPropertyAccessException if they run before it.
        initData()
        initListeners()
        onRestore(savedInstanceState, arguments)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener so it no longer calls openPay after the fragment is destroyed.
        payListener = null
        // viewModel is lateinit and may never be assigned. Reading it unchecked would throw, so
        // the store is released only when it was set. The store itself lives as long as the view
        // model, which ends it in onCleared.
        if (::viewModel.isInitialized) {
            viewModel.store.unsubscribe(this)
        }
    }

    /**
     * Will be called after bind data and can be used to restore data after UI changed.
     */
    protected open fun onRestore(savedInstanceState: Bundle?, arguments: Bundle?) {
        origin = getOrigin(arguments)
        baseSendOpenScreen()
    }

    /**
     * Fragment arguments win over the activity's intent extra. "Not origin" is used when neither
     * has the key.
     */
    protected fun getOrigin(arguments: Bundle? = this.arguments) =
            arguments?.getString("argument_origin") ?: activity?.intent?.getStringExtra("argument_origin") ?: "Not origin"

    /**
     * Used for send analytic when screen is opened.
     */
    protected open fun baseSendOpenScreen() {
        sendOpenScreen()
    }

    /**
     * Used for send analytic that user opened screen.
     */
    protected fun sendOpenScreen(id: Int? = null, model: String? = null) {
        activity?.let {
            AnalyticsUtil.sendOpenScreenEvent(it, screenName, origin, id, model)
        }
    }

    protected val screenName: String get() = javaClass.simpleName

    /**
     * Called with 'onViewCreated' and in this method need to set click one's to views.
     */
    protected open fun initListeners() {
        btnBack?.setOnClickListener {
            onBack()
        }
        btnTryAgain?.setOnClickListener {
            tryLoadAgain()
        }
    }

    /**
     * Show or hide progress view.
     *
     * @param isShowHide show progress view when [isShowHide] = true else hide it.
     */
    protected open fun showHideProgress(isShowHide: Boolean) {
        // Safe to call from any thread. Does nothing once the fragment has no activity.
        activity?.runOnUiThread {
            pbLoad?.visibility = if (isShowHide) View.VISIBLE else View.GONE
        }
    }

    /**
     * Show error view.
     *
     * @param isEmpty show error view when [isEmpty] = true else hide it.
     */
    open fun showHideNoData(isEmpty: Boolean) {
        // Returns early when the view already matches, so the oops event is sent only on the
        // change to visible. With no llError in the layout the check never matches, and every call
        // with true sends the event.
        if (llError?.isVisible == isEmpty) {
            return
        }
        if (isEmpty) {
            sendOopsEvent()
        }
        activity?.runOnUiThread {
            llError?.post {
                llError?.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Use it for send event that user got troubles.
     */
    protected open fun sendOopsEvent() {
        activity?.let {
            val isNetExist = isNetworkExist()
            AnalyticsUtil.sendOopsEvent(it, screenName, origin, null, null, isNetExist)
        }
    }

    /**
     * Show toast or log when error happened.
     *
     * @param message error message for user.
     * @param logOrToast if [logOrToast]=true then call [Log.e] else show [Toast] with [message].
     */
    open fun showMessageError(message: String?, logOrToast: Boolean? = false) {
        // Null or empty messages are ignored. A null logOrToast is treated like false and shows a
        // toast.
        if (message.isNullOrEmpty()) return

        activity?.runOnUiThread {
            if (logOrToast == true) {
                Log.e(javaClass.simpleName, message)
            } else {
                // Cancels the previous toast so repeated errors replace it instead of queueing.
                toast?.cancel()
                // The fragment may detach before this runs on the UI thread. In that case nothing
                // is shown.
                toast = Toast.makeText(activity ?: return@runOnUiThread, message, Toast.LENGTH_SHORT)
                toast?.show()
            }
        }
    }

    /**
     * Called when user clicked on 'try again' button
     */
    open fun onReloadData() {

    }

    /**
     * Called when user clicked on 'try again' button
     *
     */
    open fun tryLoadAgain() {
        onReloadData()
    }

    /**
     * Open url in custom tab
     */
    protected fun openExternalLink(url: String, title: String) {
        val builder = CustomTabsIntent.Builder()
        // Without an activity no link is opened. The fallback opens the in-app source screen when
        // no custom tab can be used.
        val customTabsIntent = activity?.let {
            builder.setToolbarColor(
                ContextCompat.getColor(
                    it,
                    R.color.white
                )
            )
                .setStartAnimations(it, R.anim.slide_out_right, R.anim.slide_out_left_fast)
                .setExitAnimations(it, R.anim.slide_in_right_slow, R.anim.slide_in_left)
                .setCloseButtonIcon(
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.ic_back
                    )
                )
                .setShowTitle(true)
                .build()
        }
            ?: return
        val uri = url.toUri()
        CustomTabActivityHelper.openCustomTab(activity ?: return, customTabsIntent, uri, WebViewFallback(
                object : WebViewFallback.SourceListener {
                    override fun openSource() {
                        this@BaseFragment.openSource(url, title)
                    }
                }
        ))
    }

    /**
     * Used for open source external site with specified url
     *
     * @param title open screen with this [title] name
     * @param url open screen with this [url]
     */
    protected fun openSource(url: String, title: String? = getString(R.string.app_name)) {
        // The host is picked by activity type, so the same call works from both activities.
        navigateActivity(bundleOf("openScreen" to R.id.navigation_source, "argument_id" to url, "argument_extra" to title), if (activity is OtherActivity) R.id.nav_other_host_fragment else R.id.nav_base_host_fragment)
    }

    /**
     * Used for jump into pay screen. Only sends pay's bundle to pay screen.
     *
     * @param bundle bundle sent to pay screen
     */
    private fun openPay(bundle: Bundle) {
        // Writes these keys into the caller's bundle, replacing any values it already had.
        bundle.putBoolean("main_pay", true)
        bundle.putInt("openScreen", R.id.navigation_pay)
        bundle.putString("argument_origin", screenName)
        navigateActivity(bundle, if (activity is OtherActivity) R.id.nav_other_host_fragment else R.id.nav_base_host_fragment)
    }

    /**
     * Method for call [org.lorrario.photoideas.activity.BasePayActivity.subscribe]
     */
    protected open fun onSubscribe(bundle: Bundle, sku: String) {
        if (activity is BasePayActivity)
            (activity as BasePayActivity).subscribe(bundle, sku)
    }

    /**
     * Calls [org.lorrario.photoideas.activity.BasePayActivity.initPay] to load old purchases.
     */
    protected open fun loadOldPurchases() {
        if (activity is BasePayActivity)
            (activity as BasePayActivity).initPay(false)
    }


    /**
     * Show [R.string.net_error] message if there is no internet connection.
     *
     * @return true if there is no connection
     */
    protected fun isNotNetworkExistShowMessage() = !isNetworkExist(true)

    /**
     * Show  [R.string.net_error] message if there is no internet connection when showMessage=true.
     *
     * @param showMessage  true to show [R.string.net_error] to user
     * @return true if there is connection
     */
    protected fun isNetworkExist(showMessage: Boolean = false): Boolean {
        // No service or no active network counts as offline. The message is shown only on request.
        val cm = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true
        if (!isConnected) {
            if (showMessage) showMessageError(getString(R.string.net_error), false)
            return false
        }
        return true
    }

    open fun onRestoreInstanceState(savedInstanceState: Bundle?) {

    }

    companion object {
        private const val DELAY_SEARCH = 300L
    }

    protected open fun changeText(increase: Boolean) {}

    /**
     * These views are looked up once for each new binding, before any list in it holds items (an
     * item's own views may use the same ids). They are null when the layout has no view with that
     * id, so every caller must allow for a missing view.
     */
    protected var llError: LinearLayout? = null
        private set

    protected var pbLoad: RelativeLayout? = null
        private set

    protected var btnBack: ImageView? = null
        private set
    protected var btnTryAgain: Button? = null
        private set

    protected var payListener: BuyListener? = object : BuyListener {
        override fun onPay(bundle: Bundle) {
            openPay(bundle)
        }
    }

    /**
     * Calls [changeText] after [DELAY_SEARCH] if the trimmed text didn't change meanwhile.
     */
    protected val watcher: TextWatcher by lazy {
        object : TextWatcher {
            var searchFor = ""
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val searchText = s.toString().trim()
                // The text is trimmed first, so adding or removing only edge spaces ("cat" to "cat
                // ") changes nothing and starts no delay.
                if (searchText == searchFor)
                    return

                // A longer trimmed text counts as an increase. Equal length with different
                // characters counts as a decrease.
                val increase = searchFor.length < searchText.length
                searchFor = searchText

                // Debounce: every keystroke launches a coroutine, and only the one whose text is
                // still the latest after DELAY_SEARCH calls changeText. Typing "ca" then "cat"
                // within 300 ms drops the "ca" run and fires once with increase = true.
                GlobalScope.launch {
                    delay(DELAY_SEARCH)
                    if (searchText != searchFor)
                        return@launch

                    activity?.runOnUiThread {
                        changeText(increase)
                    }
                }
            }
        }
    }
}
