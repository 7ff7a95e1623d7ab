/*
 * Connects the views of a CategoryActivity layout to the activity's fields, and later clears them.
 * The one-argument constructor finds the activity's decor view and passes it to the two-argument
 * constructor. That constructor fills each field by resource id. unbind() nulls the same fields
 * and drops the target, so each binding can be cleared only once. Every lookup is required, so the
 * binding must be built after the activity's content view is set.
 */
package com.garritia.tdg.view.activities.category;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garritia.tdg.R;
import com.garritia.tdg.view.components.ScrollViewParallax;
import com.garritia.tdg.view.components.TypeFaceTextView;
import com.garritia.tdg.view.components.timer.Timer;

import eightbitlab.com.blurview.BlurView;

public class CategoryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind(); a null value marks the binding as already
   * cleared.
   */
  private CategoryActivity target;

  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // The decor view is the root of the window's view tree, so any id in the layout set as the
    // activity's content view can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of a different class, throws an exception
    // whose message uses the quoted text to name the field.
    target.root = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'root'", ViewGroup.class);
    target.imageCategory = Utils.findRequiredViewAsType(source, R.id.imageCategory, "field 'imageCategory'", ImageView.class);
    target.iconCategory = Utils.findRequiredViewAsType(source, R.id.iconCategory, "field 'iconCategory'", ImageView.class);
    target.categoryContent = Utils.findRequiredViewAsType(source, R.id.categoryContent, "field 'categoryContent'", LinearLayout.class);
    target.wallpaperContent = Utils.findRequiredViewAsType(source, R.id.wallpaperContent, "field 'wallpaperContent'", LinearLayout.class);
    target.mScrollCategory = Utils.findRequiredViewAsType(source, R.id.scrollCategory, "field 'mScrollCategory'", ScrollViewParallax.class);
    target.swipeCategory = Utils.findRequiredViewAsType(source, R.id.swipeCategory, "field 'swipeCategory'", SwipeRefreshLayout.class);
    // The field spinner is filled from the view with id subCategories, so the field name and the
    // id differ here.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.subCategories, "field 'spinner'", Spinner.class);
    target.recipesCount = Utils.findRequiredViewAsType(source, R.id.recipesCount, "field 'recipesCount'", TypeFaceTextView.class);
    target.titleCategory = Utils.findRequiredViewAsType(source, R.id.titleCategory, "field 'titleCategory'", TypeFaceTextView.class);

    // These two fields are typed as plain View, so only presence is checked, not the view's class.
    target.mRootTimerView = Utils.findRequiredView(source, R.id.rootTimerView, "field 'mRootTimerView'");
    target.mBottomTimerBar = Utils.findRequiredView(source, R.id.bottomTimeBar, "field 'mBottomTimerBar'");
    target.mBlurArea = Utils.findRequiredViewAsType(source, R.id.blurArea, "field 'mBlurArea'", BlurView.class);
    target.mProgressBarTimer = Utils.findRequiredViewAsType(source, R.id.progressTimer, "field 'mProgressBarTimer'", ProgressBar.class);
    target.mBtnBottomPlayPause = Utils.findRequiredViewAsType(source, R.id.btnBottonTimerPlay, "field 'mBtnBottomPlayPause'", Button.class);
    target.mBtnTimerSlideDown = Utils.findRequiredViewAsType(source, R.id.btnTimerDown, "field 'mBtnTimerSlideDown'", ImageButton.class);
    target.mBtnTimerStartPause = Utils.findRequiredViewAsType(source, R.id.btnTimerStartPause, "field 'mBtnTimerStartPause'", ImageButton.class);
    target.mTxtTimerClock = Utils.findRequiredViewAsType(source, R.id.txtClock, "field 'mTxtTimerClock'", TextView.class);
    target.mTxtTimerEllipse = Utils.findRequiredViewAsType(source, R.id.txtTimerEllipise, "field 'mTxtTimerEllipse'", TextView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timerWidget, "field 'mTimer'", Timer.class);
  }

  @Override
  public void unbind() {
    CategoryActivity target = this.target;
    // A second call fails here instead of doing nothing, which reveals a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later unbind() call fails at the
    // check above.
    this.target = null;

    // Nulling every bound field releases the activity's references to the old view tree; any later
    // use of these fields must expect null.
    target.root = null;
    target.imageCategory = null;
    target.iconCategory = null;
    target.categoryContent = null;
    target.wallpaperContent = null;
    target.mScrollCategory = null;
    target.swipeCategory = null;
    target.spinner = null;
    target.recipesCount = null;
    target.titleCategory = null;
    
    target.mRootTimerView = null;
    target.mBottomTimerBar = null;
    target.mBlurArea = null;
    target.mProgressBarTimer = null;
    target.mBtnBottomPlayPause = null;
    target.mBtnTimerSlideDown = null;
    target.mBtnTimerStartPause = null;
    target.mTxtTimerClock = null;
    target.mTxtTimerEllipse = null;
    target.mTimer = null;
  }
}
