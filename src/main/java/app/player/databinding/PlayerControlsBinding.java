/*
 * Binds the player's controls to PlayerViewModel2. bind copies four LiveData values of the model
 * into the play and mute icons and the position and duration texts, registering them again on each
 * pass. Clicks on four buttons come back through onCallback as commands to the same model, read
 * through getViewModel at click time. The seek bar and the route button are only exposed as fields
 * and get no listener here.
 */
package app.player.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.mediarouter.app.MediaRouteButton;

import com.gardenor.core.player.model.QualitySource;
import com.garritia.tdg.R;

import java.util.List;

import adapters.TextBindings;
import app.binding.ItemStateBinding;
import app.player.vm.PlayerViewModel2;
import kotlin.Pair;
import model.VideoItem;

/**
 * Binding of the player_controls layout: play/pause, mute, the seek bar with the position and the
 * duration, the quality and full-screen buttons and the Cast route button.
 */
public class PlayerControlsBinding extends ItemStateBinding<PlayerViewModel2> implements callback.ClickCallback.CallbackHandler {
  /**
   * Views without a binding tag are found by id: the seek bar's id maps to slot 5 and the route
   * button's to slot 6 of the bindings array.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.seek_bar, 5);
    sViewsWithIds.put(R.id.media_route_button, 6);
  }

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView muteButton;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final ImageView qualityButton;

  @NonNull
  public final ImageView fullscreenButton;

  public PlayerControlsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: 0 for the root and 1 to 8 for the eight view fields, with no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private PlayerControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, PlayerViewModel2.class, 4);
    this.playButton = (ImageView) bindings[1];
    this.muteButton = (ImageView) bindings[2];
    this.positionText = (TextView) bindings[3];
    this.durationText = (TextView) bindings[4];
    this.seekBar = (SeekBar) bindings[5];
    this.mediaRouteButton = (MediaRouteButton) bindings[6];
    this.qualityButton = (ImageView) bindings[7];
    this.fullscreenButton = (ImageView) bindings[8];
    ((View) bindings[0]).setTag(null);
    playButton.setTag(null);
    muteButton.setTag(null);
    positionText.setTag(null);
    durationText.setTag(null);
    qualityButton.setTag(null);
    fullscreenButton.setTag(null);
    // Each button gets a ClickCallback with its own number, 1 to 4, matching a case of onCallback.
    // Any other number falls through the switch and does nothing.
    playButton.setOnClickListener(new callback.ClickCallback(this, 1));
    muteButton.setOnClickListener(new callback.ClickCallback(this, 2));
    qualityButton.setOnClickListener(new callback.ClickCallback(this, 3));
    fullscreenButton.setOnClickListener(new callback.ClickCallback(this, 4));
    // Marks every binding dirty so that a first pass of bind follows once the fields are set.
    invalidateAll();
  }

  /** The view model comes through setViewModel only: setVariable takes nothing. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected void bind(@Nullable PlayerViewModel2 viewModel) {
    LiveData<Drawable> playIcon = viewModel != null ? viewModel.getPlayIconData() : null;
    LiveData<Drawable> muteIcon = viewModel != null ? viewModel.getMuteIconData() : null;
    LiveData<String> position = viewModel != null ? viewModel.getPositionLabelData() : null;
    LiveData<String> duration = viewModel != null ? viewModel.getDurationLabelData() : null;
    // Registering each LiveData in slots 0 to 3 makes a later change of its value rebind. With a
    // null model, the null drops whatever observer that slot held, and the views are set to null.
    updateLiveDataRegistration(0, playIcon);
    updateLiveDataRegistration(1, muteIcon);
    updateLiveDataRegistration(2, position);
    updateLiveDataRegistration(3, duration);
    playButton.setImageDrawable(playIcon != null ? playIcon.getValue() : null);
    muteButton.setImageDrawable(muteIcon != null ? muteIcon.getValue() : null);
    TextBindings.setText(positionText, position != null ? position.getValue() : null);
    TextBindings.setText(durationText, duration != null ? duration.getValue() : null);
  }

  /** 1 play/pause, 2 mute, 3 quality, 4 full screen. A click with no view model does nothing. */
  @Override
  public void onCallback(int sourceId) {
    PlayerViewModel2 viewModel = getViewModel();
    if (viewModel == null) {
      return;
    }
    switch (sourceId) {
      case 1:
        // Flips the playing state: true becomes false, while false or no value yet becomes true.
        viewModel.getPlayingEvents().setValue(!Boolean.TRUE.equals(viewModel.getPlayingEvents().getValue()));
        break;
      case 2:
        viewModel.toggleMute(null);
        break;
      case 3:
        VideoItem item = viewModel.getResults().getValue();
        List<QualitySource> sources = item != null ? item.getSources() : null;
        // With no current item, or an item with no sources, no quality choice is sent.
        if (sources != null) {
          viewModel.getQualitySelectionEvents().setValue(new Pair<>(sources, viewModel.getPlaybackQuality()));
        }
        break;
      case 4:
        viewModel.requestReload();
        break;
    }
  }
}
