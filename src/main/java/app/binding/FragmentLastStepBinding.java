/*
 * Keeps one dirty flag instead of per-field bits. Setting the view model, invalidating, or any
 * change on a registered field marks it. executeBindings clears the flag and rebinds every view
 * from the view model in one pass. The rating bar works both ways: the score flow is observed so
 * the bar follows it, and the bar's inverse listener turns a user's pick into a rating request.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.button.MaterialButton;
import com.garritia.tdg.BR;
import com.garritia.tdg.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.design.RatingBar;
import com.gardenor.food.model.Rating;
import com.gardenor.food.recipe.step.LastStepViewModel;

/**
 * Binding of fragment_last_step: the recipe's cover in the image, the view model's rating score in
 * the rating bar (followed while the lifecycle owner is started), the share button shown when the
 * recipe has a URL; a tap on the button shares the recipe, a star picked (a rating other than the
 * view model's score) rates it.
 */
public class FragmentLastStepBinding extends ViewDataBinding {
  @NonNull
  public final Flow buttonFlow;

  @NonNull
  public final DesignImageView image;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView label;

  @NonNull
  public final RatingBar ratingBar;

  @Nullable
  protected LastStepViewModel mViewModel;

  /**
   * Starts true so the first bind after construction runs; hasPendingBindings reports it directly.
   */
  private boolean mDirty = true;

  public FragmentLastStepBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // Reserves one observable slot, used for the rating score flow. The views are then looked up
    // by id under the root rather than through mapBindings.
    super(component, root, 1);
    buttonFlow = root.findViewById(R.id.button_flow);
    image = root.findViewById(R.id.image);
    icon = root.findViewById(R.id.icon);
    button = root.findViewById(R.id.button);
    label = root.findViewById(R.id.label);
    ratingBar = root.findViewById(R.id.rating_bar);
    setRootTag(root);
  }

  @NonNull
  public static FragmentLastStepBinding bind(@NonNull View view) {
    // Creates a new binding with no component on every call, rather than reusing one already
    // attached to the view.
    return new FragmentLastStepBinding(null, view);
  }

  public void setViewModel(@Nullable LastStepViewModel viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  @Nullable
  public LastStepViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId == BR.viewModel) {
      setViewModel((LastStepViewModel) value);
      return true;
    }
    return false;
  }

  /**
   * Any notification, whatever its slot or field id, marks the binding dirty. Returning true asks
   * the base class for a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    mDirty = true;
    return true;
  }

  @Override
  protected void executeBindings() {
    // Cleared first, so a notification that arrives during the bind marks the binding dirty again.
    mDirty = false;
    LastStepViewModel viewModel = mViewModel;
    // With no view model, the views keep their current content and listeners.
    if (viewModel == null) {
      return;
    }
    // Registers the score flow in slot 0, so its changes reach onFieldChange and trigger a rebind.
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel.getRatingScore());
    image.setImage(viewModel.getCoverImage());
    ratingBar.setRating(viewModel.getRatingScore().getValue());
    button.setVisibility(viewModel.getHasUrl() ? View.VISIBLE : View.GONE);
    // The click and rating listeners are replaced on every rebind, and each captures the view
    // model of that pass.
    button.setOnClickListener(v -> viewModel.share());
    ratingBar.setRatingInverseBindingListener(() -> {
      double rating = ratingBar.getRating();
      // Values equal to the current score are ignored, so a report of the score set above is not
      // sent back as a new rating. Example: the bar reports 4.0 while the score is 3.0, so
      // Value(4) is sent. A report of 0 sends None, and 3.5 is cast down to Value(3).
      if (rating != viewModel.getRatingScore().getValue()) {
        viewModel.rateAndComment(rating == 0 ? Rating.None.INSTANCE : new Rating.Value((int) rating));
      }
    });
  }
}
