package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Data binding of item_settings_premium_unsubscribe: the row binds like a settings entry's (ItemSettingsBinding). */
public class ItemSettingsPremiumUnsubscribeBinding extends ItemSettingsBinding {
  public ItemSettingsPremiumUnsubscribeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
