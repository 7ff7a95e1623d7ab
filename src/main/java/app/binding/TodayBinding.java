package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.R;

/**
 * Data binding of the today row (layout today): the header over the row, with the strip that
 * marks the page shown (absent where the row is a list), and the container of the row's pager.
 * The row binds no variable: its container view hands the view model to the pager. On a tablet
 * (sw600dp) the row's pages are a list and the header holds no strip.
 */
public final class TodayBinding extends ViewsBinding {
  private static final IncludedLayouts sIncludes = new IncludedLayouts(3);

  static {
    sIncludes.setIncludes(0, new String[] {"today_content", "today_overlay"}, new int[] {1, 2},
        new int[] {R.layout.today_content, R.layout.today_overlay});
  }

  @NonNull
  public final TodayOverlayBinding header;

  @NonNull
  public final TodayContentBinding todayItemsContainer;

  public TodayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, null);
    todayItemsContainer = (TodayContentBinding) bindings[1];
    header = (TodayOverlayBinding) bindings[2];
    setRootTag(root);
  }
}
