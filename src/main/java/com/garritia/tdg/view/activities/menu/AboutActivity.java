/*
 * About screen: shows the app's version text and an about page in a WebView. The page is loaded
 * from the cache when possible and otherwise from the network. On a load error the page is blanked
 * and a no-connection view is added inside the WebView. Its image retries the load only when
 * Internet.hasInternet() is true. Its favorites button sends a local HOME_BROADCAST with page 2,
 * then finishes. The version is shown as versionName followed by versionCode in parentheses.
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

import com.garritia.tdg.R;
import com.garritia.tdg.view.activities.AbstractActivity;
import com.garritia.tdg.view.components.TypeFaceTextView;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.analytics.GaTracker;

import timber.log.Timber;

public class AboutActivity extends AbstractActivity {


  private WebView aboutWeb;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    // Runs right after setContentView so txtVersion exists for findViewById.
    setupAppVersion();
    createActionBar();

    aboutWeb = (WebView) findViewById(R.id.aboutWeb);
    // Uses a cached copy when one exists, even if stale, and falls back to the network otherwise.
    aboutWeb.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

    aboutWeb.setWebViewClient(new WebViewClient() {
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Replaces the failed page with a blank one before the overlay is added.
        view.loadUrl("about:blank");
        View noConnectionView = getLayoutInflater().inflate(R.layout.view_no_connection, null);
        noConnectionView.findViewById(R.id.btnFavorites).setOnClickListener(goTofavorite);
        noConnectionView.findViewById(R.id.imageNoConnection).setOnClickListener(onClickListener);
        // Added as a child of the WebView, so removeAllViews in the retry handler removes it.
        aboutWeb.addView(noConnectionView);
      }
    });

    aboutWeb.loadUrl(getString(R.string.url_about));
  }

  @Override protected void onResume() {
    super.onResume();
    GaTracker.sendScreenView("/about");
  }

  /**
   * As instance fields these listeners are built at construction, before any error callback can
   * use them.
   */
  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      // Without a connection the tap does nothing and the overlay remains.
      if (Internet.hasInternet()) {
        aboutWeb.removeAllViews();
        aboutWeb.loadUrl(getString(R.string.url_about));
      }
    }
  };

  private View.OnClickListener goTofavorite = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      Intent intent = new Intent("HOME_BROADCAST");
      // Receivers of this local broadcast get the int extra "page" set to 2.
      intent.putExtra("page", 2);
      LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AboutActivity.this);
      localBroadcastManager.sendBroadcast(intent);
      finish();
    }
  };

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Home closes the screen and reports the item handled; anything else defers to the superclass.
    boolean retVal = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      default:
        retVal = super.onOptionsItemSelected(item);
        break;
    }

    return retVal;
  }

  private void setupAppVersion() {

    // Defaults used if the package lookup throws: the name stays null and the code 0, so the text
    // reads "null (0)".
    String appVersionConst = null;
    int appVersionCode = 0;
    try {
      appVersionConst = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    } catch (Exception ignore) {
      Timber.w(ignore);
    }

    TypeFaceTextView txtVersion = (TypeFaceTextView) findViewById(R.id.txtVersion);
    // Example: versionName N and versionCode C display as "N (C)".
    txtVersion.setText(String.format("%s (%d)", appVersionConst, appVersionCode));
  }

}
