/*
 * Gives the splash activity its root view. inflate builds activity_splash with no parent, and bind
 * wraps the root as a FrameLayout without looking up any child view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garritia.tdg.R;

/**
 * View binding of activity_splash: the splash screen is its root alone.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivitySplashBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_splash, null, false));
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the view passed is not a FrameLayout.
    return new ActivitySplashBinding((FrameLayout) rootView);
  }
}
