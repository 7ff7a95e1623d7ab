package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.R;
import com.gardenor.food.home.today.TodayPagerStrip;

/**
 * Data binding of the today row's header (layout today_overlay): the strip that marks the page
 * shown. The layout binds no variable.
 */
public class TodayOverlayBinding extends ViewsBinding {
  /** Null in the tablet layout, which has no strip. */
  @Nullable
  public final TodayPagerStrip pagerStrip;

  public TodayOverlayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    super(bindingComponent, root[0]);
    pagerStrip = root[0].findViewById(R.id.pager_strip);
    setRootTag(root);
  }
}
