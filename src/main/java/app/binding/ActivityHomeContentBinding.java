package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.garritia.tdg.R;
import com.gardenor.food.design.DesignBottomNavigationView;

/**
 * View binding of activity_home_content: the tab bar, the pulse bar that slides over it, and the
 * compose layer over the content.
 */
public final class ActivityHomeContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DesignBottomNavigationView bottomNavigation;

  @NonNull
  public final ComposeView composeView;

  /** The pulse bar's layout; its root is the view that slides. */
  @NonNull
  public final ViewBinding pulse;

  private ActivityHomeContentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.bottomNavigation = rootView.findViewById(R.id.bottom_navigation);
    this.composeView = rootView.findViewById(R.id.compose_view);
    View pulseView = rootView.findViewById(R.id.pulse);
    this.pulse = () -> pulseView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeContentBinding bind(@NonNull View rootView) {
    return new ActivityHomeContentBinding((FrameLayout) rootView);
  }
}
