package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garritia.tdg.R;
import com.gardenor.food.home.today.TodayPagerStrip;

/**
 * Data binding of the today row (layout today): the header over the row, with the strip that
 * marks the page shown (absent where the row is a list), and the container of the row's pager.
 * The row binds no variable: its container view hands the view model to the pager.
 */
public final class TodayBinding extends ViewDataBinding {
  @NonNull
  public final TodayOverlayBinding header;

  @NonNull
  public final TodayContentBinding todayItemsContainer;

  public TodayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    header = new TodayOverlayBinding(root.findViewById(R.id.pager_strip));
    todayItemsContainer = new TodayContentBinding(root.findViewById(R.id.pager));
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  /** The header of the row (layout today_overlay). */
  public static final class TodayOverlayBinding {
    @Nullable
    public final TodayPagerStrip pagerStrip;

    TodayOverlayBinding(@Nullable TodayPagerStrip pagerStrip) {
      this.pagerStrip = pagerStrip;
    }
  }

  /** The row's pages (layout today_content). */
  public static final class TodayContentBinding {
    @NonNull
    public final ViewPager2 pager;

    TodayContentBinding(@NonNull ViewPager2 pager) {
      this.pager = pager;
    }
  }
}
