package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.gardenor.core.list.BR;
import com.gardenor.food.daldaLor.articles.ArticleItem;
import com.gardenor.food.design.DesignImageView;

/**
 * Data binding of item_brand_channel_article, an article card of a brand channel's articles strip:
 * the article's picture over its title; a tap hands the article to the item's listener.
 */
public class ItemDaldaLorArticleBinding extends ViewDataBinding {
  @NonNull
  public final DesignImageView image;

  @NonNull
  public final TextView title;

  @Nullable
  protected ArticleItem mViewModel;

  // Bit 0: the item changed; bit 1: the click listener is to be attached.
  private long mDirtyFlags = -1L;

  public ItemDaldaLorArticleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    image = root.findViewById(R.id.image);
    title = root.findViewById(R.id.title);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable ArticleItem viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 3L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId != BR.viewModel) {
      return false;
    }
    setViewModel((ArticleItem) value);
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    ArticleItem viewModel = mViewModel;
    if ((dirtyFlags & 3L) != 0L) {
      image.setImage(viewModel != null ? viewModel.getImageFlow() : null);
      title.setText(viewModel != null ? viewModel.getTitle() : null);
    }
    if ((dirtyFlags & 2L) != 0L) {
      getRoot().setOnClickListener(v -> {
        ArticleItem item = mViewModel;
        if (item != null) {
          item.getListener().onArticleClick(item.getArticle());
        }
      });
    }
  }
}
