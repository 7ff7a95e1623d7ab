/*
 * Shows the terms-of-use page in a WebView, loaded from the cache when possible and otherwise from
 * the network. If loading fails, the page is blanked and a no-connection view is laid over it with
 * two buttons. The image retries only when Internet.hasInternet() reports a connection. The
 * favorites button broadcasts HOME_BROADCAST with page 2 and closes the screen.
 */
package com.garritia.tdg.activities.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garritia.tdg.R;
import com.garritia.tdg.activities.AbstractActivity;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.analytics.GaTracker;

public class TermsOfUseActivity extends AbstractActivity {

  private WebView termsWeb;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_terms_of_use);
    createActionBar();

    termsWeb = (WebView) findViewById(R.id.termsWeb);
    // Cached copies are used even when stale, so the page can open offline if it was loaded
    // before.
    termsWeb.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

    termsWeb.setWebViewClient(new WebViewClient() {
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Blanks the page so the browser's own error page does not show under the overlay.
        view.loadUrl("about:blank");
        View noConnectionView = getLayoutInflater().inflate(R.layout.view_no_connection, null);
        noConnectionView.findViewById(R.id.btnFavorites).setOnClickListener(goTofavorite);
        noConnectionView.findViewById(R.id.imageNoConnection).setOnClickListener(onClickListener);
        // The overlay is a child of the WebView, so the retry handler's removeAllViews clears it.
        termsWeb.addView(noConnectionView);
      }
    });
    termsWeb.loadUrl(getString(R.string.url_terms));
  }

  @Override protected void onResume() {
    super.onResume();
    GaTracker.sendScreenView("/more/terms");
  }

  /**
   * Field initializers run at construction, so both listeners exist before onCreate can trigger an
   * error callback.
   */
  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      // While offline the tap is ignored and the overlay stays in place.
      if (Internet.hasInternet()) {
        termsWeb.removeAllViews();
        termsWeb.loadUrl(getString(R.string.url_terms));
      }
    }
  };

  private View.OnClickListener goTofavorite = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      Intent intent = new Intent("HOME_BROADCAST");
      // Receivers of HOME_BROADCAST read the int extra "page", here 2.
      intent.putExtra("page", 2);
      LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(TermsOfUseActivity.this);
      localBroadcastManager.sendBroadcast(intent);
      finish();
    }
  };

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Returns true for the home item after finishing; other items are left to the superclass.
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
}
