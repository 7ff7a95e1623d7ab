/*
 * Gives the docked player bar's seven views as typed fields and keeps the AdPlayerViewModel bound
 * to them, leaving setViewModel to a subclass. A caller inflates it, optionally into a parent, and
 * sets the view model. It then reaches the image, the player container, the three texts, the title
 * layout and the progress indicator through the fields. getViewModel returns the model last
 * stored, or null.
 */
package app.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardenor.core.player.view.PlayerBarTextView;
import com.gardenor.core.player.view.PlayerContainerView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.garritia.tdg.R;

import app.player.vm.AdPlayerViewModel;

/** Binding of the player_bar_view layout (the docked player bar), bound to the ad player view model. */
public abstract class PlayerBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView playerImage;

  @NonNull
  public final PlayerContainerView playerView;

  @NonNull
  public final PlayerBarTextView iconText;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final PlayerBarTextView subtitleView;

  @NonNull
  public final PlayerBarTextView titleView;

  @NonNull
  public final LinearLayout titleLayout;

  @Bindable
  protected AdPlayerViewModel mViewModel;

  protected PlayerBarBinding(Object _bindingComponent, View _root, ImageView playerImage,
      PlayerContainerView playerView, PlayerBarTextView iconText,
      LinearProgressIndicator progressIndicator, PlayerBarTextView subtitleView,
      PlayerBarTextView titleView, LinearLayout titleLayout) {
    // Six observed-field slots are reserved for the observable values the bar's bindings watch.
    super(_bindingComponent, _root, 6);
    this.playerImage = playerImage;
    this.playerView = playerView;
    this.iconText = iconText;
    this.progressIndicator = progressIndicator;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.titleLayout = titleLayout;
  }

  public abstract void setViewModel(@Nullable AdPlayerViewModel viewModel);

  @Nullable
  public AdPlayerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root. When it is false, root only
    // supplies layout parameters, and a null root supplies none.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_bar_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
