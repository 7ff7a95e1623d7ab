/*
 * Binds the recipes pager screen: a ConstraintLayout root with a ViewPager2 of recipes, plus
 * dedicated, picture-in-picture and temporary player containers, two player bars, a nested timer
 * and a toolbar. bind finds each required view by id in a fixed order and passes the found views
 * to the constructor. The first id that is not found ends the search and is named in a
 * NullPointerException.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.garritia.tdg.R;
import com.gardenor.core.player.view.PlayerBarView;
import com.gardenor.core.player.view.PlayerContainerView;
import com.gardenor.util.view.DragConstraintLayout;


public final class RecipesPagerBinding implements ViewBinding {
  @NonNull
  public final PlayerContainerView dedicatedPlayerView;

  @NonNull
  public final PlayerBarView playerBar;

  @NonNull
  public final PlayerContainerView pipContainer;

  @NonNull
  public final ViewPager2 recipesPager;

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
   * Parameters are positional: three are PlayerContainerView and two are PlayerBarView, so
   * reordering them still compiles but wires views to the wrong fields.
   */
  public RecipesPagerBinding(@NonNull PlayerContainerView playerContainerView,
      @NonNull PlayerBarView playerBarView, @NonNull PlayerContainerView playerContainerView2,
      @NonNull ViewPager2 recipesPager, @NonNull ConstraintLayout constraintLayout,
      @NonNull PlayerBarView playerBarView2, @NonNull PlayerContainerView playerContainerView3,
      @NonNull TimerBinding timerBinding, @NonNull MaterialToolbar materialToolbar) {
    dedicatedPlayerView = playerContainerView;
    playerBar = playerBarView;
    pipContainer = playerContainerView2;
    this.recipesPager = recipesPager;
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
  public static RecipesPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // The drag layout must be present for bind to succeed, although it is not passed on to the
      // constructor.
      id = R.id.player_pip_drag_layout;
      DragConstraintLayout playerPipDragLayout = (DragConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerPipDragLayout == null) {
        break missingId;
      }

      id = R.id.recipes_pager;
      ViewPager2 recipesPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (recipesPager == null) {
        break missingId;
      }

      // The root is cast only after the pager is found, so a missing earlier view is reported
      // before a root of the wrong type raises ClassCastException.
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

      // recipesPager sits fourth, between the picture-in-picture container and the root layout,
      // matching the constructor's parameter order.
      return new RecipesPagerBinding(dedicatedPlayerView, playerBar,
          playerPipContainer, recipesPager, rootLayout, temporaryPlayerBar,
          temporaryPlayerContainer, binding_timer, toolbar);
    }
    // id holds the id of the lookup that failed, so the message names the first missing view in
    // lookup order. A missing recipes_pager is reported even when the toolbar is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
