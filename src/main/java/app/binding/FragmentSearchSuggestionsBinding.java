package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.BR;
import com.garritia.tdg.R;
import com.gardenor.food.ads.TopBannerContainer;
import com.gardenor.food.search.suggestions.SearchSuggestionsViewModel;

/**
 * Data binding of fragment_search_suggestions: the scrolling suggestions with the top banner in its
 * container, and the container the banner sticks to. It keeps the suggestions' view model.
 */
public class FragmentSearchSuggestionsBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ViewGroup topBannerContainer;

  @NonNull
  public final TopBannerContainer banner;

  @NonNull
  public final ViewGroup stickyBannerContainer;

  @Nullable
  protected SearchSuggestionsViewModel mViewModel;

  public FragmentSearchSuggestionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    scrollView = root.findViewById(R.id.scroll_view);
    topBannerContainer = root.findViewById(R.id.top_banner_container);
    banner = root.findViewById(R.id.banner);
    stickyBannerContainer = root.findViewById(R.id.sticky_banner_container);
    setRootTag(root);
  }

  public void setViewModel(@Nullable SearchSuggestionsViewModel viewModel) {
    mViewModel = viewModel;
  }

  @Nullable
  public SearchSuggestionsViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId != BR.viewModel) {
      return false;
    }
    setViewModel((SearchSuggestionsViewModel) value);
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
