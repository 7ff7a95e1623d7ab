package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritia.tdg.R;
import com.gardenor.core.player.view.PlayerContainerView;
import com.gardenor.food.player.PlayerViewModel;

/**
 * Data binding of activity_player: the container the full-screen player goes into. The layout
 * binds no expression, so the view model is only held.
 */
public class ActivityPlayerBinding extends ViewsBinding {
  @NonNull
  public final PlayerContainerView playerContainer;

  @Nullable
  public PlayerViewModel mViewModel;

  public ActivityPlayerBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    this.playerContainer = root.findViewById(R.id.player_container);
    root.setTag(null);
    setRootTag(root);
  }

  @Nullable
  public PlayerViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(@Nullable PlayerViewModel viewModel) {
    this.mViewModel = viewModel;
  }
}
