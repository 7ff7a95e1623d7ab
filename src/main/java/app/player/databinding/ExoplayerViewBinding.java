/*
 * Wraps the layout whose one bound view is ExoPlayer's StyledPlayerView. Callers can inflate it
 * through inflate. They can also build it on an already inflated root with the public constructor,
 * which maps the views and hands them to the private one.
 */
package app.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewsBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.garritia.tdg.R;

/** Binding of the exoplayer_view layout: ExoPlayer's view, which the player fragment plays in. */
public class ExoplayerViewBinding extends ViewsBinding {
  @NonNull
  public final StyledPlayerView player;

  public ExoplayerViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private ExoplayerViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    // Slot 0 of the one-slot array from mapBindings holds the root, so the player view is the
    // layout's root. Its tag is then cleared, and setRootTag stores the binding on it.
    this.player = (StyledPlayerView) bindings[0];
    this.player.setTag(null);
    setRootTag(root);
  }

  @NonNull
  public static ExoplayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.exoplayer_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
