/*
 * Maps layout resource ids and view tags to binding classes for the data-binding library. A static
 * SparseIntArray turns each R.layout id into a small local constant from 1 to 12. getDataBinder
 * switches on that constant, checks the root view's tag string and builds the matching binding;
 * for cell_channel_highlight the tag chooses between two bindings. getLayoutId runs the reverse
 * path from tag string to R.layout id, and convertBrIdToString maps binding-variable ids to names.
 * All three tables are filled in static initializers and only read afterwards.
 */
package com.garritia.tdg;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.databinding.ActivitySpecialChannelBindingImpl;
import com.garritia.tdg.databinding.CellChannelArticleBindingImpl;
import com.garritia.tdg.databinding.CellChannelHighlightBindingImpl;
import com.garritia.tdg.databinding.CellChannelHighlightBindingV21Impl;
import com.garritia.tdg.databinding.CellChannelProductBindingImpl;
import com.garritia.tdg.databinding.CellChannelRecipeBindingImpl;
import com.garritia.tdg.databinding.FragmentChannelArticlesBindingImpl;
import com.garritia.tdg.databinding.FragmentChannelHighlightsBindingImpl;
import com.garritia.tdg.databinding.FragmentChannelProductsBindingImpl;
import com.garritia.tdg.databinding.FragmentChannelRecipesBindingImpl;
import com.garritia.tdg.databinding.HeaderPreparationIngredientsBindingImpl;
import com.garritia.tdg.databinding.RowIngredientsBindingImpl;
import com.garritia.tdg.databinding.RowPreparationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYSPECIALCHANNEL = 1;

  private static final int LAYOUT_CELLCHANNELARTICLE = 2;

  private static final int LAYOUT_CELLCHANNELHIGHLIGHT = 3;

  private static final int LAYOUT_CELLCHANNELPRODUCT = 4;

  private static final int LAYOUT_CELLCHANNELRECIPE = 5;

  private static final int LAYOUT_FRAGMENTCHANNELARTICLES = 6;

  private static final int LAYOUT_FRAGMENTCHANNELHIGHLIGHTS = 7;

  private static final int LAYOUT_FRAGMENTCHANNELPRODUCTS = 8;

  private static final int LAYOUT_FRAGMENTCHANNELRECIPES = 9;

  private static final int LAYOUT_HEADERPREPARATIONINGREDIENTS = 10;

  private static final int LAYOUT_ROWINGREDIENTS = 11;

  private static final int LAYOUT_ROWPREPARATION = 12;

  /**
   * Keys are R.layout ids and values are the local constants above; the capacity of 12 matches the
   * twelve puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Adding a layout takes four matching edits: a constant, a put here, a switch case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_special_channel, LAYOUT_ACTIVITYSPECIALCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_channel_article, LAYOUT_CELLCHANNELARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_channel_highlight, LAYOUT_CELLCHANNELHIGHLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_channel_product, LAYOUT_CELLCHANNELPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_channel_recipe, LAYOUT_CELLCHANNELRECIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_articles, LAYOUT_FRAGMENTCHANNELARTICLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_highlights, LAYOUT_FRAGMENTCHANNELHIGHLIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_products, LAYOUT_FRAGMENTCHANNELPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_recipes, LAYOUT_FRAGMENTCHANNELRECIPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_preparation_ingredients, LAYOUT_HEADERPREPARATIONINGREDIENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_ingredients, LAYOUT_ROWINGREDIENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_preparation, LAYOUT_ROWPREPARATION);
  }

  /**
   * Returns null for a layout id that is not in the lookup, so the caller can try other mappers.
   * For a known layout the root view's tag must be exactly the expected string, or the method
   * throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.cell_channel_product gives 4 and reaches the product case, while an
    // unknown id gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout with a null tag throws instead of returning null, so a view inflated
      // without its binding tag fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSPECIALCHANNEL: {
          // equals is called on the literal, so a tag that is not a String simply fails the match
          // and reaches the IllegalArgumentException with the tag in its message.
          if("layout/activity_special_channel_0".equals(tag)) {
            return new ActivitySpecialChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_special_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCHANNELARTICLE: {
          if("layout/cell_channel_article_0".equals(tag)) {
            return new CellChannelArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_channel_article is invalid. Received: " + tag);
        }
        // This layout has two tags. "layout-v21/cell_channel_highlight_0" builds
        // CellChannelHighlightBindingV21Impl and "layout/cell_channel_highlight_0" builds
        // CellChannelHighlightBindingImpl; any other tag throws. The two strings differ, so the
        // order of the checks does not change the result.
        case  LAYOUT_CELLCHANNELHIGHLIGHT: {
          if("layout/cell_channel_highlight_0".equals(tag)) {
            return new CellChannelHighlightBindingImpl(component, view);
          }
          if("layout-v21/cell_channel_highlight_0".equals(tag)) {
            return new CellChannelHighlightBindingV21Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_channel_highlight is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCHANNELPRODUCT: {
          if("layout/cell_channel_product_0".equals(tag)) {
            return new CellChannelProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_channel_product is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCHANNELRECIPE: {
          if("layout/cell_channel_recipe_0".equals(tag)) {
            return new CellChannelRecipeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_channel_recipe is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNELARTICLES: {
          if("layout/fragment_channel_articles_0".equals(tag)) {
            return new FragmentChannelArticlesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel_articles is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNELHIGHLIGHTS: {
          if("layout/fragment_channel_highlights_0".equals(tag)) {
            return new FragmentChannelHighlightsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel_highlights is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNELPRODUCTS: {
          if("layout/fragment_channel_products_0".equals(tag)) {
            return new FragmentChannelProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel_products is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNELRECIPES: {
          if("layout/fragment_channel_recipes_0".equals(tag)) {
            return new FragmentChannelRecipesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel_recipes is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERPREPARATIONINGREDIENTS: {
          if("layout/header_preparation_ingredients_0".equals(tag)) {
            return new HeaderPreparationIngredientsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_preparation_ingredients is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWINGREDIENTS: {
          if("layout/row_ingredients_0".equals(tag)) {
            return new RowIngredientsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_ingredients is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPREPARATION: {
          if("layout/row_preparation_0".equals(tag)) {
            return new RowPreparationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_preparation is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from INTERNAL_LAYOUT_ID_LOOKUP, because every
    // local id from 1 to 12 either returns or throws inside the switch.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array gives null. For a known layout it checks only that
   * the first view has a tag, throwing if it does not, and then returns null in every case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the binding lookup: a tag string gives its R.layout id, and a null or unknown tag
   * gives 0. Both cell_channel_highlight tags map to the same layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown tag, so the null check is needed before unboxing;
    // without it an unknown tag would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for id 0 or 1 and null for any other id, since SparseArray.get
   * returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call holding two other mappers: the androidx base-adapters mapper
   * and the one from com.gardenor.core.list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.gardenor.core.list.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: by JVM class-initialization rules its table is filled on the first access
   * to sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Holds thirteen tags for twelve layouts, because cell_channel_highlight has both a plain tag
   * and a layout-v21 tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_special_channel_0", R.layout.activity_special_channel);
      sKeys.put("layout/cell_channel_article_0", R.layout.cell_channel_article);
      sKeys.put("layout/cell_channel_highlight_0", R.layout.cell_channel_highlight);
      sKeys.put("layout-v21/cell_channel_highlight_0", R.layout.cell_channel_highlight);
      sKeys.put("layout/cell_channel_product_0", R.layout.cell_channel_product);
      sKeys.put("layout/cell_channel_recipe_0", R.layout.cell_channel_recipe);
      sKeys.put("layout/fragment_channel_articles_0", R.layout.fragment_channel_articles);
      sKeys.put("layout/fragment_channel_highlights_0", R.layout.fragment_channel_highlights);
      sKeys.put("layout/fragment_channel_products_0", R.layout.fragment_channel_products);
      sKeys.put("layout/fragment_channel_recipes_0", R.layout.fragment_channel_recipes);
      sKeys.put("layout/header_preparation_ingredients_0", R.layout.header_preparation_ingredients);
      sKeys.put("layout/row_ingredients_0", R.layout.row_ingredients);
      sKeys.put("layout/row_preparation_0", R.layout.row_preparation);
    }
  }
}
