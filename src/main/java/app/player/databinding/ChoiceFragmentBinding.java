/*
 * Holds the four views of the choice screen and the list view model they show, and leaves binding
 * that model to a subclass through setViewModel. A caller inflates it, sets the view model, then
 * reads the views from the public fields. getViewModel returns the model last stored, or null
 * before one is stored.
 */
package app.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;

import app.player.vm.ChoiceListViewModel;

/** Binding of the choice_fragment layout: a title, one popup_choice row per choice, two buttons. */
public abstract class ChoiceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final LinearLayout choicesContainer;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected ChoiceListViewModel<?> mViewModel;

  protected ChoiceFragmentBinding(Object _bindingComponent, View _root, TextView leftButton,
      TextView rightButton, LinearLayout choicesContainer, TextView titleView) {
    // Zero observed-field slots are reserved, so this binding watches no LiveData or observable of
    // its own.
    super(_bindingComponent, _root, 0);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.choicesContainer = choicesContainer;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable ChoiceListViewModel<?> viewModel);

  @Nullable
  public ChoiceListViewModel<?> getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToRoot is false, so the root's layout parameters come from no
    // parent and the caller adds the root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.choice_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }
}
