package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.R;
import com.gardenor.food.settings.SettingsItemViewModel;

/**
 * Data binding of item_settings_premium_unsubscribe: a premium member's row, which says so and opens
 * nothing (the subscription is managed from the row below it).
 */
public class ItemSettingsPremiumUnsubscribeBinding extends ItemSettingsBinding {
  public ItemSettingsPremiumUnsubscribeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    root.setOnClickListener(null);
  }

  @Override
  protected void bind(@Nullable SettingsItemViewModel item) {
    getTitle().setText(R.string.settings_premium_unsubscribe);
  }
}
