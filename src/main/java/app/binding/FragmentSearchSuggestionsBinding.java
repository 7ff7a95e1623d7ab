/*
 * Finds the search suggestions screen's views and, in the bind hook of its base binding, shows the
 * categories and history sections from two boolean StateFlows of the view model. The 2 passed to
 * the base matches the two local field ids, 0 and 1, that bind registers. The scroll view, banner
 * views and sticky container are only found here, for other code to drive.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import com.garritia.tdg.R;
import com.gardenor.food.ads.TopBannerContainer;
import com.gardenor.food.search.suggestions.SearchSuggestionsViewModel;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Data binding of fragment_search_suggestions: the scrolling suggestions with the top banner in its
 * container, the container the banner sticks to, and the categories grid and the history, each shown
 * once it has something. It keeps the suggestions' view model.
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

  @NonNull
  public final View categories;

  @NonNull
  public final View history;

  public FragmentSearchSuggestionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, SearchSuggestionsViewModel.class, 2);
    scrollView = root.findViewById(R.id.scroll_view);
    topBannerContainer = root.findViewById(R.id.top_banner_container);
    banner = root.findViewById(R.id.banner);
    stickyBannerContainer = root.findViewById(R.id.sticky_banner_container);
    categories = root.findViewById(R.id.search_categories);
    history = root.findViewById(R.id.search_history);
  }

  @Override
  protected void bind(@Nullable SearchSuggestionsViewModel item) {
    // A null item gives null flows, which drop both registrations and hide both sections.
    StateFlow<Boolean> showCategories = item != null ? item.getShowCategories() : null;
    StateFlow<Boolean> showHistory = item != null ? item.getShowHistory() : null;
    // Registering on every bind keeps the observed flows those of the current item, so a later
    // value change of either flow brings a rebind.
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, showCategories);
    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, showHistory);
    // Example: showCategories true and showHistory false shows the grid and sets history to GONE,
    // so it takes no space.
    categories.setVisibility(showCategories != null && showCategories.getValue() ? View.VISIBLE : View.GONE);
    history.setVisibility(showHistory != null && showHistory.getValue() ? View.VISIBLE : View.GONE);
  }

  @NonNull
  public static FragmentSearchSuggestionsBinding bind(@NonNull View root) {
    return new FragmentSearchSuggestionsBinding(null, root);
  }
}
