/*
 * Collects the player screen's views as typed fields, including three nested bindings for the
 * controls, the post-roll preview and the video list. It keeps the PlayerViewModel2 that a
 * subclass binds through setViewModel. A caller inflates it, sets the view model, then reaches the
 * direct views and, through the nested bindings, their own views.
 */
package app.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;

import app.player.vm.PlayerViewModel2;

/**
 * Binding of the player_fragment layout: the player's view, its cover, the buttons over it and the
 * included controls, post-roll preview and video list.
 */
public abstract class PlayerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View modeButtonAlt;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView modeButton;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final ImageView coverOverlay;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final ImageView toggleButton;

  @NonNull
  public final FrameLayout playerContainer;

  /**
   * Nested binding of the included controls. Its onCallback acts only on the view model it holds
   * itself, so its buttons do nothing until that binding has a model of its own.
   */
  @NonNull
  public final PlayerControlsBinding playerControls;

  @NonNull
  public final TextView durationText;

  /**
   * Nested binding of the post-roll preview. Like the controls, its tap does nothing until it
   * holds its own view model.
   */
  @NonNull
  public final PlayerPostRollPreviewBinding playerPostRollPreview;

  @NonNull
  public final ConstraintLayout playerRoot;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final PlayerVideoListBinding playerVideoList;

  @Bindable
  protected PlayerViewModel2 mViewModel;

  protected PlayerFragmentBinding(Object _bindingComponent, View _root, View modeButtonAlt,
      ImageView closeButton, ImageView modeButton, ImageView infoButton, ImageView coverOverlay,
      ImageView actionButton, ImageView toggleButton, FrameLayout playerContainer,
      PlayerControlsBinding playerControls, TextView durationText,
      PlayerPostRollPreviewBinding playerPostRollPreview, ConstraintLayout playerRoot,
      TextView labelText, PlayerVideoListBinding playerVideoList) {
    // Eighteen observed-field slots are reserved for the values the screen's bindings watch.
    super(_bindingComponent, _root, 18);
    this.modeButtonAlt = modeButtonAlt;
    this.closeButton = closeButton;
    this.modeButton = modeButton;
    this.infoButton = infoButton;
    this.coverOverlay = coverOverlay;
    this.actionButton = actionButton;
    this.toggleButton = toggleButton;
    this.playerContainer = playerContainer;
    this.playerControls = playerControls;
    this.durationText = durationText;
    this.playerPostRollPreview = playerPostRollPreview;
    this.playerRoot = playerRoot;
    this.labelText = labelText;
    this.playerVideoList = playerVideoList;
  }

  public abstract void setViewModel(@Nullable PlayerViewModel2 viewModel);

  @Nullable
  public PlayerViewModel2 getViewModel() {
    // Null until a view model has been stored.
    return mViewModel;
  }

  @NonNull
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false only borrows root's layout parameters, and a
    // null root gives none.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
