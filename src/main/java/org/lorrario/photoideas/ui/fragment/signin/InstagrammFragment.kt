/*
 * Runs an Instagram OAuth sign-in inside a WebView. initData builds the view model, sets up the
 * toolbar and the WebView with JavaScript enabled, and loads the authorize page. When a finished
 * page's decoded URL contains the redirect prefix, the inner WebViewClient cuts out the
 * authorization code and passes it to the view model's authInstagramm. The store LiveData observed
 * in initListeners then drives the progress indicator and error display, and moves on once it
 * holds a User. Any non-null error message reloads the authorize page so sign-in starts over.
 */
package org.lorrario.photoideas.ui.fragment.signin

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import java.net.URLDecoder
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BackResult
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.databinding.FragmentSourceBinding
import org.lorrario.photoideas.net.response.User
import org.lorrario.photoideas.ui.fragment.base.BaseFragment
import org.lorrario.photoideas.ui.model.signin.InstagrammViewModel
import org.lorrario.photoideas.ui.model.signin.InstagrammViewModelFactory
import org.lorrario.photoideas.util.navigateMain
import org.lorrario.photoideas.util.onAuthorized
import org.lorrario.photoideas.util.onBack

class InstagrammFragment : BaseFragment<FragmentSourceBinding>() {

    override fun initData() {
        viewModel = ViewModelProvider(this, InstagrammViewModelFactory)[InstagrammViewModel::class.java]
        initToolbar()

        // Passing true also drops disk-cached files, so the login page is fetched again rather
        // than shown from cache.
        binding.wvMain?.clearCache(true)
        binding.wvMain?.webViewClient = InstaWebViewClient()
        binding.wvMain?.settings?.javaScriptEnabled = true
        showHideProgress(false)

        loadStartPage()
    }

    override fun attachBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) = FragmentSourceBinding.inflate(inflater, container, false)

    private fun initToolbar() {
        binding.toolbar?.title = getString(R.string.sign_in_instagram)
        // Only inside OtherActivity is the toolbar pushed down by the status-bar dimension.
        if (activity !is OtherActivity) return

        binding.toolbar?.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = resources.getDimensionPixelOffset(R.dimen.root_status_bar)
        }
    }

    private fun loadStartPage() {
        (viewModel as InstagrammViewModel).showHideProgress(false)
        binding.wvMain?.loadUrl(getString(R.string.instagram_base_url) + URL_AUTH)
    }

    override fun initListeners() {
        binding.toolbar?.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar?.setNavigationOnClickListener { onBack() }
        (viewModel as InstagrammViewModel).store.observe(this) {
            showHideProgress(it.loading)
            showMessageError(it.error?.message)
            onSigned(it.data)
        }
    }

    override fun showMessageError(message: String?, logOrToast: Boolean?) {
        // A failed exchange reloads the authorize page before the error is shown.
        if (message != null) loadStartPage()
        super.showMessageError(message, logOrToast)
    }

    private fun onSigned(data: User?) {
        if (data == null) return

        if (activity is OtherActivity) {
            // Inside OtherActivity it records true for these four fragment names and then calls
            // onAuthorized; any other host goes straight to navigateMain.
            BackResult.save(arrayOf("MainFragment", "ImageFragment", "ImagesFilterFragment", "PayBaseFragment"), true)
            onAuthorized()
        } else {
            navigateMain()
        }
    }

    private fun authInstagramm(code: String) = (viewModel as InstagrammViewModel).authInstagramm(code)

    private inner class InstaWebViewClient : WebViewClient() {

        override fun onPageFinished(
            view: WebView,
            url: String
        ) {
            super.onPageFinished(view, url)
            // The URL is matched only after decoding, so a percent-encoded redirect still contains
            // the prefix.
            val url = URLDecoder.decode(url, "UTF-8")
            if (url.contains(REDIRECT_CODE)) {
                // The code runs from the end of the redirect prefix up to the last two characters
                val code = url.substring(url.indexOf(REDIRECT_CODE) + REDIRECT_CODE.length, url.length - 2)
                authInstagramm(code)
            }
        }
    }

    companion object {
        private const val URL_AUTH = "oauth/authorize?app_id=YOUR_INSTAGRAM_APP_ID&redirect_uri=https://www.redirect.example/&scope=user_profile,user_media&response_type=code"
        private const val REDIRECT_CODE = "https://www.redirect.example/?code="

    }

}
