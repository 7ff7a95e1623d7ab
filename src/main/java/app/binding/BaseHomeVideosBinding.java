/*
 * Declares the four views of the videos tab and a public view model field for its subclass. bind
 * goes through the data binding runtime with the default component and the fragment_videos layout
 * id, and the mapper behind it picks the concrete binding class for that view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.R;
import com.gardenor.food.design.DesignSwipeRefreshLayout;
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel;

/**
 * Abstract data binding of fragment_videos (the videos tab); FragmentHomeRecipesVideosBinding is
 * its implementation, which observes five flows of the view model.
 */
public abstract class BaseHomeVideosBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final DesignSwipeRefreshLayout refreshLayout;

  @NonNull
  public final CoordinatorLayout rootLayout;

  public HomeRecipesVideosListViewModel mViewModel;

  public BaseHomeVideosBinding(Object _bindingComponent, View _root, FrameLayout contentContainer,
      RecyclerView list, DesignSwipeRefreshLayout refreshLayout, CoordinatorLayout rootLayout) {
    // The third argument sizes the table of observed fields, so a subclass may register slots 0 to
    // 4.
    super(_bindingComponent, _root, 5);
    this.contentContainer = contentContainer;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static BaseHomeVideosBinding bind(@NonNull View view) {
    // The cast throws ClassCastException if the mapper returns a binding of another type for this
    // view.
    return (BaseHomeVideosBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_videos);
  }
}
