/*
 * Connects RecipeActivity's fields to the views of its content. bind returns an InnerUnbinder. Its
 * constructor finds thirteen required views in source through the Finder and stores each one in
 * the matching field of target. Its unbind sets those same thirteen fields back to null and lets
 * go of the target, so one binder serves one bind and one unbind.
 */
package com.garritia.tdg.activities.recipe;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garritia.tdg.R;
import com.garritia.tdg.components.ScrollViewParallax;

public class RecipeActivity$$ViewBinder<T extends RecipeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The Finder decides how the views are looked up in source. The returned Unbinder is the only
    // handle for clearing the fields again.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target from construction until unbind. A null target afterwards marks this
   * unbinder as spent.
   */
  protected static class InnerUnbinder<T extends RecipeActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required, and ButterKnife's Finder throws when an id is absent or its view
     * is not of the requested class. The layout in source must therefore hold all thirteen views
     * with these types.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imageRecipe = finder.findRequiredViewAsType(source, R.id.imageRecipe, "field 'imageRecipe'", ImageView.class);
      target.favoriteIcon = finder.findRequiredViewAsType(source, R.id.favoriteIcon, "field 'favoriteIcon'", ImageView.class);
      target.imageCampaignIconHeader = finder.findRequiredViewAsType(source, R.id.campaignIconHeader, "field 'imageCampaignIconHeader'", ImageView.class);
      target.separatorCampaign = finder.findRequiredViewAsType(source, R.id.separatorCampaign, "field 'separatorCampaign'", ImageView.class);
      target.mScrollRecipe = finder.findRequiredViewAsType(source, R.id.scrollRecipe, "field 'mScrollRecipe'", ScrollViewParallax.class);
      target.mBtnComment = finder.findRequiredViewAsType(source, R.id.commentButton, "field 'mBtnComment'", Button.class);
      target.mBtnCampaignMore = finder.findRequiredViewAsType(source, R.id.btnCampaignMore, "field 'mBtnCampaignMore'", Button.class);
      target.loadButton = finder.findRequiredViewAsType(source, R.id.loadButton, "field 'loadButton'", Button.class);
      target.mRecyclerViewCampaign = finder.findRequiredViewAsType(source, R.id.listCampaign, "field 'mRecyclerViewCampaign'", RecyclerView.class);
      target.ingredientList = finder.findRequiredViewAsType(source, R.id.ingredientList, "field 'ingredientList'", LinearLayout.class);
      target.preparationList = finder.findRequiredViewAsType(source, R.id.preparationList, "field 'preparationList'", LinearLayout.class);
      target.commentsList = finder.findRequiredViewAsType(source, R.id.commentsList, "field 'commentsList'", LinearLayout.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or one after the target was cleared, fails here rather than silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageRecipe = null;
      target.favoriteIcon = null;
      target.imageCampaignIconHeader = null;
      target.separatorCampaign = null;
      target.mScrollRecipe = null;
      target.mBtnComment = null;
      target.mBtnCampaignMore = null;
      target.loadButton = null;
      target.mRecyclerViewCampaign = null;
      target.ingredientList = null;
      target.preparationList = null;
      target.commentsList = null;
      target.toolbar = null;

      // Dropping the reference releases the activity and arms the check above for any later call.
      this.target = null;
    }
  }
}
