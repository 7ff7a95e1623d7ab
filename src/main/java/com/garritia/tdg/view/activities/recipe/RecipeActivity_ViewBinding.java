/*
 * Binds RecipeActivity's layout views into the activity's fields and wires eight click handlers to
 * activity methods, then undoes all of it in unbind. The constructor looks up each view under a
 * source view, casts it to the field's type and stores it on the target. Views that also get a
 * click handler are kept in this object's own view fields so unbind can later detach their
 * listeners. unbind is meant to be called once after construction; a second call throws because
 * target has already been cleared.
 */
package com.garritia.tdg.view.activities.recipe;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garritia.tdg.R;
import com.garritia.tdg.view.components.ScrollViewParallax;
import com.garritia.tdg.view.components.TypeFaceTextView;
import com.garritia.tdg.view.components.timer.Timer;

import eightbitlab.com.blurview.BlurView;

public class RecipeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind and doubles as the marker
   * that bindings are already cleared.
   */
  private RecipeActivity target;

  /**
   * Each view field holds a view that was given a click listener here, kept only so unbind can
   * remove that listener; views bound without a listener get no such field.
   */
  private View view2131230897;

  private View view2131230782;

  private View view2131230835;

  private View view2131231132;

  private View view2131231215;

  private View view2131231016;

  private View view2131231061;

  private View view2131230764;

  public RecipeActivity_ViewBinding(RecipeActivity target) {
    // Uses the window's decor view as the search root so every lookup covers the whole window,
    // which means the activity's layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here goes through ButterKnife's required-view helpers, which throw when an id is
   * missing or the view has the wrong type, so a layout lacking any of these ids fails at bind
   * time instead of leaving a null field.
   */
  public RecipeActivity_ViewBinding(final RecipeActivity target, View source) {
    this.target = target;

    View view;
    target.imageRecipe = Utils.findRequiredViewAsType(source, R.id.imageRecipe, "field 'imageRecipe'", ImageView.class);
    // A view that is both a field and a click target is found once and then cast, so the field and
    // the listener share the same instance; the description names both so a lookup error mentions
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.favoriteIcon, "field 'favoriteIcon' and method 'favorite'");
    target.favoriteIcon = Utils.castView(view, R.id.favoriteIcon, "field 'favoriteIcon'", ImageView.class);
    // Kept only for unbind, which needs the view to clear its listener.
    view2131230897 = view;
    // The debouncing listener swallows rapid repeat clicks, and its body calls the final
    // constructor parameter rather than this.target, so it keeps working after unbind nulls the
    // field until its listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorite();
      }
    });
    target.imageCampaignIconHeader = Utils.findRequiredViewAsType(source, R.id.campaignIconHeader, "field 'imageCampaignIconHeader'", ImageView.class);
    target.separatorCampaign = Utils.findRequiredViewAsType(source, R.id.separatorCampaign, "field 'separatorCampaign'", ImageView.class);
    target.mScrollRecipe = Utils.findRequiredViewAsType(source, R.id.scrollRecipe, "field 'mScrollRecipe'", ScrollViewParallax.class);
    view = Utils.findRequiredView(source, R.id.commentButton, "field 'mBtnComment' and method 'comment'");
    target.mBtnComment = Utils.castView(view, R.id.commentButton, "field 'mBtnComment'", Button.class);
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCampaignMore, "field 'mBtnCampaignMore' and method 'openCategory'");
    target.mBtnCampaignMore = Utils.castView(view, R.id.btnCampaignMore, "field 'mBtnCampaignMore'", Button.class);
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.loadButton, "field 'loadButton' and method 'loadComments'");
    target.loadButton = Utils.castView(view, R.id.loadButton, "field 'loadButton'", Button.class);
    view2131231016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadComments();
      }
    });
    target.mRecyclerViewCampaign = Utils.findRequiredViewAsType(source, R.id.listCampaign, "field 'mRecyclerViewCampaign'", RecyclerView.class);
    target.ingredientList = Utils.findRequiredViewAsType(source, R.id.ingredientList, "field 'ingredientList'", LinearLayout.class);
    target.preparationList = Utils.findRequiredViewAsType(source, R.id.preparationList, "field 'preparationList'", LinearLayout.class);
    target.mSeparatorTaboola = Utils.findRequiredViewAsType(source, R.id.separatorTaboola, "field 'mSeparatorTaboola'", ImageView.class);
    target.commentsList = Utils.findRequiredViewAsType(source, R.id.commentsList, "field 'commentsList'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.recipeLayout, "field 'root'", CoordinatorLayout.class);
    target.titleRecipe = Utils.findRequiredViewAsType(source, R.id.titleRecipe, "field 'titleRecipe'", TypeFaceTextView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.authorName, "field 'authorName'", TypeFaceTextView.class);
    target.favoritedCount = Utils.findRequiredViewAsType(source, R.id.favoritedCount, "field 'favoritedCount'", TypeFaceTextView.class);
    target.servingsLabel = Utils.findRequiredViewAsType(source, R.id.servingsLabel, "field 'servingsLabel'", TypeFaceTextView.class);
    target.preparationTime = Utils.findRequiredViewAsType(source, R.id.preparationTime, "field 'preparationTime'", TypeFaceTextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TypeFaceTextView.class);
    target.hasExtras = Utils.findRequiredViewAsType(source, R.id.hasExtras, "field 'hasExtras'", TypeFaceTextView.class);
    target.extras = Utils.findRequiredViewAsType(source, R.id.extras, "field 'extras'", TypeFaceTextView.class);
    target.hasTags = Utils.findRequiredViewAsType(source, R.id.hasTags, "field 'hasTags'", LinearLayout.class);
    // These two are bound as plain View with no cast, so whatever view type sits at those ids is
    // accepted.
    target.mRootTimerView = Utils.findRequiredView(source, R.id.rootTimerView, "field 'mRootTimerView'");
    target.mBottomTimerBar = Utils.findRequiredView(source, R.id.bottomTimeBar, "field 'mBottomTimerBar'");
    target.mBlurArea = Utils.findRequiredViewAsType(source, R.id.blurArea, "field 'mBlurArea'", BlurView.class);
    target.mProgressBarTimer = Utils.findRequiredViewAsType(source, R.id.progressTimer, "field 'mProgressBarTimer'", ProgressBar.class);
    target.mBtnBottonPlayPause = Utils.findRequiredViewAsType(source, R.id.btnBottonTimerPlay, "field 'mBtnBottonPlayPause'", Button.class);
    target.mBtnTimerSlideDown = Utils.findRequiredViewAsType(source, R.id.btnTimerDown, "field 'mBtnTimerSlideDown'", ImageButton.class);
    target.mBtnTimerStartPause = Utils.findRequiredViewAsType(source, R.id.btnTimerStartPause, "field 'mBtnTimerStartPause'", ImageButton.class);
    target.mTxtTimerClock = Utils.findRequiredViewAsType(source, R.id.txtClock, "field 'mTxtTimerClock'", TextView.class);
    target.mTxtTimerEllipse = Utils.findRequiredViewAsType(source, R.id.txtTimerEllipise, "field 'mTxtTimerEllipse'", TextView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timerWidget, "field 'mTimer'", Timer.class);
    // The gallery, video, send-photo and back-to-top views are bound for clicks only; no activity
    // field receives them, so the view fields here are the only references that unbind can use to
    // detach them.
    view = Utils.findRequiredView(source, R.id.openGallery, "method 'openGallery'");
    view2131231061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.videoIcon, "method 'openVideo'");
    view2131231215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendPhoto, "method 'sendPhoto'");
    view2131231132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.backToTop, "method 'backToTop'");
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToTop();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first so the field can be cleared before the activity's fields are reset.
    RecipeActivity target = this.target;
    // A second unbind, or any unbind after the first, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail fast even if a later step
    // throws.
    this.target = null;

    // Every bound activity field is reset to null, so after unbind the activity no longer
    // references the layout's views and must not use these fields.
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
    target.mSeparatorTaboola = null;
    target.commentsList = null;
    target.toolbar = null;
    target.root = null;
    target.titleRecipe = null;
    target.authorName = null;
    target.favoritedCount = null;
    target.servingsLabel = null;
    target.preparationTime = null;
    target.tags = null;
    target.hasExtras = null;
    target.extras = null;
    target.hasTags = null;
    target.mRootTimerView = null;
    target.mBottomTimerBar = null;
    target.mBlurArea = null;
    target.mProgressBarTimer = null;
    target.mBtnBottonPlayPause = null;
    target.mBtnTimerSlideDown = null;
    target.mBtnTimerStartPause = null;
    target.mTxtTimerClock = null;
    target.mTxtTimerEllipse = null;
    target.mTimer = null;

    // All eight click listeners are removed so the views stop calling into the activity, and each
    // view field is then dropped.
    view2131230897.setOnClickListener(null);
    view2131230897 = null;
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131231016.setOnClickListener(null);
    view2131231016 = null;
    view2131231061.setOnClickListener(null);
    view2131231061 = null;
    view2131231215.setOnClickListener(null);
    view2131231215 = null;
    view2131231132.setOnClickListener(null);
    view2131231132 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
