package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

/** Data binding of fragment_brand_channel_articles: a brand channel's articles (the views are its base's). */
public class FragmentDaldaLorArticlesBinding extends FragmentDaldaLorSectionBinding {
  public FragmentDaldaLorArticlesBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static FragmentDaldaLorArticlesBinding bind(@NonNull View view) {
    return new FragmentDaldaLorArticlesBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
