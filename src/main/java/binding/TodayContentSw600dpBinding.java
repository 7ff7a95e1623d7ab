package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TodayContentBinding;

/** Data binding of the today row's cards on a tablet (layout-sw600dp/today_content): a list. */
public final class TodayContentSw600dpBinding extends TodayContentBinding {
  @NonNull
  public final RecyclerView todayItemsContainer;

  public TodayContentSw600dpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    super(bindingComponent, root);
    todayItemsContainer = (RecyclerView) root[0];
  }
}
