/*
 * Shows the terms of use from a URL resource in a WebView, loading from the cache first and from
 * the network only when needed. When loading fails, the page is blanked and a no-connection view
 * is laid over it with two actions. One reloads the terms if the device is online. The other
 * broadcasts a request to switch to page 2 of the home screen and closes this screen.
 */
package com.garritia.tdg.view.activities.menu;

import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.garritia.tdg.R;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.view.activities.AbstractActivity;

public class TermsOfUseActivity extends AbstractActivity {

    private WebView mTermsWeb;

    /**
     * Sends a local broadcast with the action "HOME_BROADCAST" and a "page" extra of 2 to any
     * in-app receiver of that action, then closes this screen.
     */
    private View.OnClickListener goToFavorite = view -> {
        Intent intent = new Intent("HOME_BROADCAST");
        intent.putExtra("page", 2);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.sendBroadcast(intent);
        finish();
    };

    /**
     * The retry does nothing offline, and removeAllViews takes the no-connection overlay off
     * before the reload.
     */
    private View.OnClickListener onClickListener = v -> {
        if (Internet.hasInternet()) {
            mTermsWeb.removeAllViews();
            mTermsWeb.loadUrl(getString(R.string.url_terms));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_use);

        super.createActionBar(MaterialMenuDrawable.IconState.ARROW);

        mTermsWeb = (WebView) findViewById(R.id.termsWeb);
        // With LOAD_CACHE_ELSE_NETWORK, a cached copy is shown even if it is stale, and the
        // network is used only when no copy is stored.
        mTermsWeb.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mTermsWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Loading about:blank hides the browser's own error page, and the no-connection
                // view is then added as a child of the WebView.
                view.loadUrl("about:blank");
                // The view is inflated with no parent and added directly to mTermsWeb, which is
                // what lets the retry remove it with removeAllViews.
                View viewMS = getLayoutInflater().inflate(R.layout.view_no_connection, null);
                viewMS.findViewById(R.id.btnFavorites).setOnClickListener(goToFavorite);
                viewMS.findViewById(R.id.imageNoConnection).setOnClickListener(onClickListener);
                mTermsWeb.addView(viewMS);
            }
        });


        mTermsWeb.loadUrl(getString(R.string.url_terms));
    }

    @Override
    protected void onResume() {
        super.onResume();
        GaTracker.sendScreenView(this, "/more/terms");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
