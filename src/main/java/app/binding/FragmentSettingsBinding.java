/*
 * Wraps the settings layout, whose root view is itself the RecyclerView: inflate builds it with no
 * parent and passes it to bind, so list and getRoot return one view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garritia.tdg.R;

/** View binding of fragment_settings: the settings list. */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  public final RecyclerView list;

  private FragmentSettingsBinding(@NonNull RecyclerView list) {
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return list;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_settings, null, false));
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException here.
    return new FragmentSettingsBinding((RecyclerView) rootView);
  }
}
