/*
 * Exposes the RecyclerView of the player's next-videos list and stores the binding on the layout's
 * root. It binds no values and handles no clicks.
 */
package app.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.ViewsBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.R;

/** Binding of the player_video_list layout: the list of videos to watch next. */
public class PlayerVideoListBinding extends ViewsBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The list has no binding tag, so it is found by its id into slot 1. Slot 0 is the root, and
    // only the root's tag is cleared.
    sViewsWithIds.put(R.id.video_list, 1);
  }

  @NonNull
  public final RecyclerView videoList;

  public PlayerVideoListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private PlayerVideoListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    this.videoList = (RecyclerView) bindings[1];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
  }
}
