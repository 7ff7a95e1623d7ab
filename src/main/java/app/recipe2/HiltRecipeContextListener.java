/*
 * Bridges the context-available callback to HiltRecipeActivity.inject; the context argument is
 * ignored, and the activity's flag prevents repeat injection.
 */
package app.recipe2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HiltRecipeContextListener implements OnContextAvailableListener {
  public final HiltRecipeActivity activity;

  public HiltRecipeContextListener(HiltRecipeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    activity.inject();
  }
}
