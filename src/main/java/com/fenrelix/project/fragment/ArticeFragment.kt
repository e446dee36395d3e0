package com.fenrelix.project.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * A channel page of the home tab: shows the Baidu H5 feed named by the "url" argument in a
 * WebView.
 */
class ArticeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The WebView is the whole page, so the fragment's view is this WebView and scrollToTop
        // scrolls its content.
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Links of the feed open inside this page.
        webView.webViewClient = WebViewClient()
        // Without a url argument the page stays blank.
        arguments?.getString("url")?.let { webView.loadUrl(it) }
        return webView
    }

    fun scrollToTop() {
        // Does nothing before the view exists or after it is destroyed.
        view?.scrollTo(0, 0)
    }
}
