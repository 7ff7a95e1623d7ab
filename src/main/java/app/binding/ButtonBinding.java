/*
 * Wraps a single Button that is itself the layout root, so the root view and the only bound view
 * are the same object.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ButtonBinding implements ViewBinding {
  @NonNull
  public final Button button;

  public ButtonBinding(@NonNull Button button) {
    this.button = button;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return button;
  }

  @NonNull
  public static ButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException when the given view is not a Button.
    return new ButtonBinding((Button) rootView);
  }
}
