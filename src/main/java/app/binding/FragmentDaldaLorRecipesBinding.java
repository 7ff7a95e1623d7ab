package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.R;

/**
 * Data binding of fragment_brand_channel_recipes: the list of a brand channel's recipes and the space
 * that holds its height while it loads. It binds no variable.
 */
public class FragmentDaldaLorRecipesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Space progressSpace;

  public FragmentDaldaLorRecipesBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.list = root.findViewById(R.id.list);
    this.progressSpace = root.findViewById(R.id.progress_space);
    setRootTag(root);
  }

  @NonNull
  public static FragmentDaldaLorRecipesBinding bind(@NonNull View view) {
    return new FragmentDaldaLorRecipesBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
