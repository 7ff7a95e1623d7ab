package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.R;
import com.gardenor.food.ads.TopBannerContainer;
import com.gardenor.food.search.suggestions.SearchSuggestionsViewModel;

/**
 * Data binding of fragment_search_suggestions: the scrolling suggestions with the top banner in its
 * container, and the container the banner sticks to. It keeps the suggestions' view model.
 */
public class FragmentSearchSuggestionsBinding extends ItemStateBinding<SearchSuggestionsViewModel> {
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ViewGroup topBannerContainer;

  @NonNull
  public final TopBannerContainer banner;

  @NonNull
  public final ViewGroup stickyBannerContainer;

  public FragmentSearchSuggestionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, SearchSuggestionsViewModel.class, 0);
    scrollView = root.findViewById(R.id.scroll_view);
    topBannerContainer = root.findViewById(R.id.top_banner_container);
    banner = root.findViewById(R.id.banner);
    stickyBannerContainer = root.findViewById(R.id.sticky_banner_container);
  }

  @Override
  protected void bind(@Nullable SearchSuggestionsViewModel item) {
  }
}
