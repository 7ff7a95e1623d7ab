/*
 * Declares the data-binding holder for the big document item layout: an image view, a title and a
 * nullable item model, with bind attaching it to an already inflated view of that layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.gardenor.food.daldaLor.highlights.DocumentItem;
import com.gardenor.food.design.DesignImageView;

public abstract class DocumentBigBinding extends ViewDataBinding {
  @NonNull
  public final DesignImageView image;

  @NonNull
  public final TextView title;

  @Nullable
  public DocumentItem mViewModel;

  public DocumentBigBinding(Object _bindingComponent, View _root,
      DesignImageView image, TextView title) {
    // Zero observed slots, so no model field is watched for changes by this class.
    super(_bindingComponent, _root, 0);
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static DocumentBigBinding bind(@NonNull View view) {
    // Casts whatever binding the default component produces for item_document_big, so a view from
    // another layout fails here.
    return (DocumentBigBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_document_big);
  }
}
