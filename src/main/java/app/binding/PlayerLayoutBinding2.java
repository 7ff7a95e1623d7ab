/*
 * Binds the player screen layout, whose ConstraintLayout root holds dedicated, picture-in-picture
 * and temporary player containers, two player bars, a nested timer and a toolbar. bind looks up
 * each required view by id in a fixed order and passes the found views to the constructor. The
 * first id that is not found stops the lookup and is named in a NullPointerException.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.garritia.tdg.R;
import com.gardenor.core.player.view.PlayerBarView;
import com.gardenor.core.player.view.PlayerContainerView;
import com.gardenor.util.view.DragConstraintLayout;


public final class PlayerLayoutBinding2 implements ViewBinding {
  @NonNull
  public final PlayerContainerView dedicatedPlayerView;

  @NonNull
  public final PlayerBarView playerBar;

  @NonNull
  public final PlayerContainerView pipContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PlayerBarView temporaryPlayerBar;

  @NonNull
  public final PlayerContainerView temporaryPlayerContainer;

  @NonNull
  public final TimerBinding timer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments are positional, and three share the type PlayerContainerView while two share
   * PlayerBarView, so a swapped order still compiles but binds views to the wrong fields.
   */
  public PlayerLayoutBinding2(@NonNull PlayerContainerView playerContainerView,
      @NonNull PlayerBarView playerBarView, @NonNull PlayerContainerView playerContainerView2,
      @NonNull ConstraintLayout constraintLayout, @NonNull PlayerBarView playerBarView2,
      @NonNull PlayerContainerView playerContainerView3, @NonNull TimerBinding timerBinding,
      @NonNull MaterialToolbar materialToolbar) {
    dedicatedPlayerView = playerContainerView;
    playerBar = playerBarView;
    pipContainer = playerContainerView2;
    rootLayout = constraintLayout;
    temporaryPlayerBar = playerBarView2;
    temporaryPlayerContainer = playerContainerView3;
    timer = timerBinding;
    toolbar = materialToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PlayerLayoutBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The fragment container here and the drag layout below must both be present or bind throws,
      // although the binding stores neither of them.
      id = R.id.container;
      FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dedicated_player_view;
      PlayerContainerView dedicatedPlayerView = (PlayerContainerView) ViewBindings.findChildViewById(rootView, id);
      if (dedicatedPlayerView == null) {
        break missingId;
      }

      id = R.id.player_bar;
      PlayerBarView playerBar = (PlayerBarView) ViewBindings.findChildViewById(rootView, id);
      if (playerBar == null) {
        break missingId;
      }

      id = R.id.player_pip_container;
      PlayerContainerView playerPipContainer = (PlayerContainerView) ViewBindings.findChildViewById(rootView, id);
      if (playerPipContainer == null) {
        break missingId;
      }

      id = R.id.player_pip_drag_layout;
      DragConstraintLayout playerPipDragLayout = (DragConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerPipDragLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout. It runs after
      // the first five lookups, so a missing earlier view is reported before a wrong root type is.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.temporary_player_bar;
      PlayerBarView temporaryPlayerBar = (PlayerBarView) ViewBindings.findChildViewById(rootView, id);
      if (temporaryPlayerBar == null) {
        break missingId;
      }

      id = R.id.temporary_player_container;
      PlayerContainerView temporaryPlayerContainer = (PlayerContainerView) ViewBindings.findChildViewById(rootView, id);
      if (temporaryPlayerContainer == null) {
        break missingId;
      }

      id = R.id.timer;
      // The timer is found as a plain View and then wrapped by TimerBinding.bind into a nested
      // binding.
      View timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }
      TimerBinding binding_timer = TimerBinding.bind(timer);

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PlayerLayoutBinding2(dedicatedPlayerView, playerBar,
          playerPipContainer, rootLayout, temporaryPlayerBar, temporaryPlayerContainer,
          binding_timer, toolbar);
    }
    // id holds the id of the lookup that failed, so the message names the first missing view in
    // lookup order. For example, a missing player_bar is reported even when the toolbar is missing
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
