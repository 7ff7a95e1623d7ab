package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.garritia.tdg.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.design.RatingBar;
import com.gardenor.food.recipe.step.LastStepViewModel;

/**
 * Abstract data binding for fragment_last_step, pairing a RatingBar with an image, label and
 * button. The subclass implements setViewModel, which accepts null.
 */
public abstract class FragmentLastStepBinding extends ViewDataBinding {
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

  public LastStepViewModel mViewModel;

  public FragmentLastStepBinding(Object _bindingComponent, View _root,
      Flow buttonFlow, DesignImageView image, ImageView icon, MaterialButton button, TextView label,
      RatingBar ratingBar) {
    super(_bindingComponent, _root, 1);
    this.buttonFlow = buttonFlow;
    this.image = image;
    this.icon = icon;
    this.button = button;
    this.label = label;
    this.ratingBar = ratingBar;
  }

  public abstract void setViewModel(@Nullable LastStepViewModel viewModel);

  @Nullable
  public LastStepViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLastStepBinding bind(@NonNull View view) {
    return (FragmentLastStepBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_last_step);
  }
}
