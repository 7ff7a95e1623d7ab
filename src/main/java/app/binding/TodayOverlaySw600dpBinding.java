package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Data binding of the today row's header on a tablet (layout-sw600dp/today_overlay): no strip. */
public final class TodayOverlaySw600dpBinding extends TodayOverlayBinding {
  public TodayOverlaySw600dpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    super(bindingComponent, root);
  }
}
