package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.R;

/**
 * Base of the data bindings of a brand channel's sections (fragment_brand_channel_{recipes,articles,products}):
 * the section's list and the space that holds its height while it loads. They bind no variable.
 */
public abstract class FragmentDaldaLorSectionBinding extends ViewsBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Space progressSpace;

  protected FragmentDaldaLorSectionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    this.list = root.findViewById(R.id.list);
    this.progressSpace = root.findViewById(R.id.progress_space);
    setRootTag(root);
  }
}
