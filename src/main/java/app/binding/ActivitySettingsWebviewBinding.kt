package app.binding

import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingComponent
import com.garritia.tdg.R
import com.gardenor.food.web.WebContentViewModel
import com.google.android.material.appbar.MaterialToolbar

/**
 * Data binding of activity_settings_webview: the toolbar over the web view of a settings page,
 * which loads the page's address.
 */
class ActivitySettingsWebviewBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<WebContentViewModel>(bindingComponent, root, WebContentViewModel::class.java) {
    val toolbar: MaterialToolbar = root.requireViewById(R.id.toolbar)
    val webview: WebView = root.requireViewById(R.id.webview)

    override fun bind(item: WebContentViewModel?) {
        item?.uri?.let { webview.loadUrl(it.toString()) }
    }
}
