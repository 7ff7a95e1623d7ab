/*
 * Wraps the activity_auth view tree in one object so the activity reaches the root and the toolbar
 * together. inflate builds the tree and passes it to bind, which casts the root and looks up the
 * toolbar by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.garritia.tdg.R;

/**
 * View binding of activity_auth: the toolbar above the login flow's nav host.
 */
public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityAuthBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the new tree unattached, with no layout params
    // taken from a parent.
    return bind(inflater.inflate(R.layout.activity_auth, null, false));
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the root is not a LinearLayout.
    return new ActivityAuthBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar));
  }
}
