/*
 * Exposes a choice row's label view and the ChoiceItem it shows. A subclass supplies setItem, and
 * getItem returns the stored item, or null before one is set.
 */
package app.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.player.vm.ChoiceItem;

/** Binding of the popup_choice layout: one row of a choice list. */
public abstract class ItemBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView labelView;

  @Bindable
  protected ChoiceItem<?> mItem;

  protected ItemBindingBase(Object _bindingComponent, View _root, TextView labelView) {
    // One observed-field slot is reserved, for a value this binding watches.
    super(_bindingComponent, _root, 1);
    this.labelView = labelView;
  }

  public abstract void setItem(@Nullable ChoiceItem<?> item);

  @Nullable
  public ChoiceItem<?> getItem() {
    return mItem;
  }
}
