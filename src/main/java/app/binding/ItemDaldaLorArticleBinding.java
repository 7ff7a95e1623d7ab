package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.R;
import com.gardenor.food.daldaLor.articles.ArticleItem;
import com.gardenor.food.design.DesignImageView;

/**
 * Data binding of item_brand_channel_article, an article card of a brand channel's articles strip:
 * the article's picture over its title; a tap hands the article to the item's listener.
 */
public class ItemDaldaLorArticleBinding extends ItemStateBinding<ArticleItem> {
  @NonNull
  public final DesignImageView image;

  @NonNull
  public final TextView title;

  public ItemDaldaLorArticleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, ArticleItem.class, 0);
    image = root.findViewById(R.id.image);
    title = root.findViewById(R.id.title);
    root.setOnClickListener(v -> {
      ArticleItem item = getViewModel();
      if (item != null) {
        item.getListener().onArticleClick(item.getArticle());
      }
    });
    invalidateAll();
  }

  @Override
  protected void bind(@Nullable ArticleItem item) {
    image.setImage(item != null ? item.getImageFlow() : null);
    title.setText(item != null ? item.getTitle() : null);
  }
}
