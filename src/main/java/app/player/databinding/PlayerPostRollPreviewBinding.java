/*
 * Binds the post-roll preview to PlayerViewModel2. bind registers three LiveData of the model and
 * copies their current values into the picture and the two texts. A tap anywhere on the root fires
 * the model's play events. Without a model, every view is emptied and the tap does nothing.
 */
package app.player.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import adapters.TextBindings;
import app.binding.ItemStateBinding;
import app.event.LiveEventKt;
import app.player.vm.PlayerViewModel2;
import views.ViewUtils;

/**
 * Binding of the player_post_roll_preview layout: the next video's picture and title, and the
 * time left before it starts. A tap plays it at once.
 */
public class PlayerPostRollPreviewBinding extends ItemStateBinding<PlayerViewModel2> implements callback.ClickCallback.CallbackHandler {
  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView previewTitle;

  @NonNull
  public final TextView countdownText;

  public PlayerPostRollPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 for the root and 1 to 3 for the picture and the two texts; no view is found by
    // id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private PlayerPostRollPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, PlayerViewModel2.class, 3);
    this.previewImage = (ImageView) bindings[1];
    this.previewTitle = (TextView) bindings[2];
    this.countdownText = (TextView) bindings[3];
    ((View) bindings[0]).setTag(null);
    previewImage.setTag(null);
    previewTitle.setTag(null);
    countdownText.setTag(null);
    // The listener sits on the root, not the picture, so the whole preview is the tap target.
    root.setOnClickListener(new callback.ClickCallback(this, 1));
    invalidateAll();
  }

  /** The view model comes through setViewModel only: setVariable takes nothing. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected void bind(@Nullable PlayerViewModel2 viewModel) {
    // The picture's URL comes from getSourceNameData, and the countdown text from
    // getPostrollTitleData.
    LiveData<String> image = viewModel != null ? viewModel.getSourceNameData() : null;
    LiveData<String> title = viewModel != null ? viewModel.getItemNameData() : null;
    LiveData<String> countdown = viewModel != null ? viewModel.getPostrollTitleData() : null;
    // Slots 0 to 2 match the 3 passed to the parent constructor. A change of any value rebinds,
    // and a null model drops the earlier observers.
    updateLiveDataRegistration(0, image);
    updateLiveDataRegistration(1, title);
    updateLiveDataRegistration(2, countdown);
    ViewUtils.setImageUrl(previewImage, image != null ? image.getValue() : null);
    TextBindings.setText(previewTitle, title != null ? title.getValue() : null);
    TextBindings.setText(countdownText, countdown != null ? countdown.getValue() : null);
  }

  @Override
  public void onCallback(int sourceId) {
    PlayerViewModel2 viewModel = getViewModel();
    if (viewModel != null) {
      LiveEventKt.trigger(viewModel.getPlayEvents());
    }
  }
}
