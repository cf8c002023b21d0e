package app.dialog.web

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.os.bundleOf
import app.base.BaseDialogFragment
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.google.android.material.appbar.MaterialToolbar

/** A page of the app's web site (terms, privacy, about) in a web view, with a back button. */
class WebPageDialog : BaseDialogFragment() {

    override fun getStyle() = 0

    override fun getViewRes() = R.layout.dialog_web_page

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<MaterialToolbar>(ViewIds.toolBar).setNavigationOnClickListener { handleBackPressed() }
        view.findViewById<WebView>(ViewIds.webView).loadUrl(requireArguments().getString(KEY_URL)!!)
    }

    companion object {
        private const val KEY_URL = "url"

        fun create(url: String) = WebPageDialog().apply { arguments = bundleOf(KEY_URL to url) }
    }
}
