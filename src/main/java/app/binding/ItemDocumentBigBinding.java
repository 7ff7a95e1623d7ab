/*
 * Binds a DocumentItem into the image and title views that the parent DocumentBigBinding holds,
 * using a dirty flag under the binding's lock. Setting the viewModel variable or invalidating
 * marks the flag dirty and requests a rebind. executeBindings clears the flag before copying the
 * item's picture and title.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.R;
import com.gardenor.core.list.BR;
import com.gardenor.food.daldaLor.highlights.DocumentItem;

/**
 * Data binding of item_document_big: a brand channel document's picture and title; a tap opens
 * the document's address through its listener (a document without one does nothing).
 */
public class ItemDocumentBigBinding extends DocumentBigBinding {
  /**
   * Starts true so the first executeBindings after construction fills the views even before any
   * variable is set.
   */
  private boolean mDirty = true;

  public ItemDocumentBigBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, root.findViewById(R.id.image), root.findViewById(R.id.title));
    setRootTag(root);
    root.setOnClickListener(v -> {
      DocumentItem item = mViewModel;
      // Reads mViewModel at tap time, so the listener follows whichever item was bound last.
      if (item != null && item.getUri() != null) {
        item.getListener().onClick(item.getUri());
      }
    });
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirty;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId != BR.viewModel) {
      return false;
    }
    mViewModel = (DocumentItem) value;
    invalidateAll();
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirty = false;
    }
    DocumentItem item = mViewModel;
    image.setImage(item != null ? item.getImage() : null);
    title.setText(item != null ? item.getTitle() : null);
  }
}
