package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.ViewsBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.R;

/**
 * Data binding of fragment_search_categories: the grid of search categories. It binds no variable
 * (CategoriesListFragment hands the list its adapter).
 */
public class FragmentSearchCategoriesBinding extends ViewsBinding {
  @NonNull
  public final RecyclerView list;

  public FragmentSearchCategoriesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    list = root.findViewById(R.id.list);
    setRootTag(root);
  }

  @NonNull
  public static FragmentSearchCategoriesBinding bind(@NonNull View root) {
    return new FragmentSearchCategoriesBinding(null, root);
  }
}
