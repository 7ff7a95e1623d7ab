/*
 * View binding for a web page screen holding a MaterialToolbar and a NestedWebView. bind passes
 * the toolbar id and then the webview id to n0_2.u, treating null as missing. It throws
 * NullPointerException naming the first missing id's resource.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.ads.n0_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.garritia.tdg.R;
import com.gardenor.food.util.widget.NestedWebView;

public final class WebViewBinding implements p5.a_2 {

	public final MaterialToolbar toolbar;

	public final NestedWebView webView;

	public WebViewBinding(MaterialToolbar materialToolbar, NestedWebView nestedWebView) {
		this.toolbar = materialToolbar;
		this.webView = nestedWebView;
	}

	public static WebViewBinding bind(View view) {
		// The cast requires the root to be a CoordinatorLayout; any other type throws
		// ClassCastException before any lookup.
		CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
		// i holds the id being looked up, so the exception names the first view not found.
		int i = R.id.toolbar;
		MaterialToolbar materialToolbar = (MaterialToolbar) n0_2.u(view, R.id.toolbar);
		if (materialToolbar != null) {
			i = R.id.webview;
			NestedWebView nestedWebView = (NestedWebView) n0_2.u(view, R.id.webview);
			if (nestedWebView != null) {
				return new WebViewBinding(materialToolbar, nestedWebView);
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}
}
