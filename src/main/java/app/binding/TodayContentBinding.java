package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.R;

/**
 * Data binding of the today row's pages (layout today_content): the pager on a phone. The layout
 * binds no variable.
 */
public class TodayContentBinding extends ViewsBinding {
  /** The row's ViewPager2; null in the tablet layout, where the row is a list. */
  @Nullable
  public final View pager;

  public TodayContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    super(bindingComponent, root[0]);
    pager = root[0].findViewById(R.id.pager);
    setRootTag(root);
  }
}
