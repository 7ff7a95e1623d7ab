/*
 * Binds a layout whose root contains a RecyclerView with id list, and reports the list's parent as
 * the root view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garritia.tdg.R;

public final class ListBinding implements ViewBinding {
  @NonNull
  public final RecyclerView list;

  public ListBinding(@NonNull RecyclerView list) {
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is not stored; it is taken from the list's parent, so the result is whatever parent
    // the list has when this is called.
    return (View) list.getParent();
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      LinearLayout rootLayout = (LinearLayout) rootView;
      return new ListBinding(list);
    }
    // id still holds the list id at this point, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
