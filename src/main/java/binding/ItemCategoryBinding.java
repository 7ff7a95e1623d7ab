package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.R;
import com.gardenor.food.design.DesignImageView;

import app.binding.ItemStateBinding;
import app.design.listeners.DocumentViewModel;

/**
 * Data binding of item_category, a square card of a strip (a brand channel's product, a search
 * category): the item's picture over its title; a tap hands the click to the item.
 */
public class ItemCategoryBinding extends ItemStateBinding<DocumentViewModel> {
  @NonNull
  public final DesignImageView image;

  @NonNull
  public final TextView title;

  public ItemCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, DocumentViewModel.class, 0);
    image = root.findViewById(R.id.image);
    title = root.findViewById(R.id.title);
    root.setOnClickListener(v -> {
      DocumentViewModel item = getViewModel();
      if (item != null) {
        item.onClick();
      }
    });
    invalidateAll();
  }

  @Override
  protected void bind(@Nullable DocumentViewModel item) {
    image.setImage(item != null ? item.getImageSource() : null);
    title.setText(item != null ? item.getTitle() : null);
  }
}
