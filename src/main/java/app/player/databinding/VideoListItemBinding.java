/*
 * Gives a video row's time, label, image and text views as fields and keeps the
 * PlayerStyleViewModel bound to them, leaving setViewModel to a subclass. A caller inflates a row,
 * sets the model, then uses the fields. getViewModel returns the model last stored, or null.
 */
package app.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;

import app.player.vm.PlayerStyleViewModel;

/** Binding of the video_list_item layout: one video of the player's video list. */
public abstract class VideoListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @Bindable
  protected PlayerStyleViewModel mViewModel;

  protected VideoListItemBinding(Object _bindingComponent, View _root, TextView timeTextView,
      TextView labelTextView, ImageView imageView, TextView textView) {
    // Five observed-field slots are reserved for the values the row's bindings watch.
    super(_bindingComponent, _root, 5);
    this.timeTextView = timeTextView;
    this.labelTextView = labelTextView;
    this.imageView = imageView;
    this.textView = textView;
  }

  public abstract void setViewModel(@Nullable PlayerStyleViewModel viewModel);

  @Nullable
  public PlayerStyleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false gives the row root's layout parameters without
    // adding it, for a container that adds the row itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.video_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
