/*
 * Bridges the context-available callback to HiltBaseActivity.inject; the context argument is
 * ignored, and the activity's own flag prevents repeat injection.
 */
package app.recipe2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HiltBaseContextListener implements OnContextAvailableListener {
  public final HiltBaseActivity activity;

  public HiltBaseContextListener(HiltBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    activity.inject();
  }
}
