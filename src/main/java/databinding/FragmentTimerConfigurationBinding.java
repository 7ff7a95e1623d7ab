/*
 * Holds the timer configuration sheet's views and its view model for the concrete
 * TimerConfigurationBinding, which supplies setViewModel. inflate always inflates without
 * attaching. It adds the root to the parent itself when asked, then wraps the root in a
 * TimerConfigurationBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TimerConfigurationBinding;
import com.garritia.tdg.R;
import com.gardenor.food.recipe.timer.config.TimerAmountView;
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel;

/**
 * Binding of fragment_timer_configuration, the timer's configuration sheet: the hours, minutes and
 * seconds typed so far, the keypad, and the start and cancel buttons, bound to its view model
 * (the bindings are in {@link TimerConfigurationBinding}).
 */
public abstract class FragmentTimerConfigurationBinding extends ViewDataBinding {
  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TimerAmountView hoursView;

  @NonNull
  public final TimerAmountView minutesView;

  @NonNull
  public final TimerAmountView secondsView;

  @NonNull
  public final View separator;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Returned by getViewModel; null until a model is set.
   */
  @Nullable
  protected TimerConfigurationViewModel viewModel;

  protected FragmentTimerConfigurationBinding(DataBindingComponent component, View root, Button secondaryButton,
      Button primaryButton, RecyclerView recycler, TimerAmountView hoursView, TimerAmountView minutesView,
      TimerAmountView secondsView, View separator, ConstraintLayout rootLayout) {
    // 4 is passed to ViewDataBinding as the number of local fields this binding observes.
    super(component, root, 4);
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
    this.recycler = recycler;
    this.hoursView = hoursView;
    this.minutesView = minutesView;
    this.secondsView = secondsView;
    this.separator = separator;
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable TimerConfigurationViewModel viewModel);

  @Nullable
  public TimerConfigurationViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentTimerConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while not attaching still lets the root's layout_ attributes become
    // layout params for that parent.
    View root = inflater.inflate(R.layout.fragment_timer_configuration, parent, false);
    // With a null parent, nothing is attached even when attachToParent is true.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // The concrete binding gets a null component, so no DataBindingComponent reaches its bindings.
    return new TimerConfigurationBinding(null, root);
  }
}
