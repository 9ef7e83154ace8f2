/*
 * Displays a single web page inside the fragment's WebView. initData enables JavaScript,
 * overview-fitted layout and pinch zoom on the WebView. It sets the toolbar title from the
 * "argument_extra" argument and loads the URL passed as "argument_id"; when that argument is
 * absent nothing is loaded. The inner client toggles pbLoad: it becomes visible when the WebView
 * follows a link and is hidden once the new page commits its first visible frame.
 */
package org.lorrario.photoideas.ui.fragment.source

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import org.lorrario.photoideas.R
import org.lorrario.photoideas.databinding.FragmentSourceBinding
import org.lorrario.photoideas.ui.fragment.base.BaseFragment

class SourceFragment : BaseFragment<FragmentSourceBinding>() {

    override fun attachBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSourceBinding {
        return FragmentSourceBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        binding.wvMain?.webViewClient = AboutWebViewClient()
        binding.wvMain?.settings?.javaScriptEnabled = true
        binding.wvMain?.settings?.loadWithOverviewMode = true
        binding.wvMain?.settings?.useWideViewPort = true
        binding.wvMain?.settings?.setSupportZoom(true)
        binding.wvMain?.settings?.builtInZoomControls = true

        binding.toolbar?.title = arguments?.getString("argument_extra")

        binding.toolbar?.setNavigationIcon(R.drawable.ic_back)
        // The toolbar's back arrow leaves the screen through the host activity rather than
        // stepping back through the WebView's own history.
        binding.toolbar?.setNavigationOnClickListener { activity?.onBackPressed() }

        arguments?.getString("argument_id")?.let { url ->
            binding.wvMain?.loadUrl(url)
        }
    }

    private inner class AboutWebViewClient : WebViewClient() {
        /**
         * Returning false lets the WebView follow the link itself; the progress shows until the new
         * page is drawn.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            pbLoad?.visibility = View.VISIBLE

            return false
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)

            pbLoad?.visibility = View.GONE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // When the WebView reports no original URL for the finished page, the finished URL is
            // loaded again.
            if (view.originalUrl == null) {
                view.loadUrl(url)
            }
        }
    }
}
