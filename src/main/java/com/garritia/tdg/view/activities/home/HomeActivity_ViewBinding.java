/*
 * Binds the home screen's views into HomeActivity's fields and wires the floating action button to
 * sendRecipe. The two-argument constructor looks up every view under a source view, and unbind()
 * later nulls those fields and detaches the click listener. Every lookup is required, so if the
 * layout lacks any of these ids, or an id holds the wrong widget type, construction throws.
 * unbind() may run only once per instance.
 */
package com.garritia.tdg.view.activities.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garritia.tdg.R;
import com.garritia.tdg.view.components.timer.Timer;

import eightbitlab.com.blurview.BlurView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is cleared by unbind() so that a second call can
   * be detected.
   */
  private HomeActivity target;

  /**
   * Kept apart from target.fab so that unbind() can still remove the click listener after the
   * field has been nulled.
   */
  private View fabView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so this works only after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    // A single lookup serves both the fab field and the sendRecipe click binding; the message
    // string names both so a missing-view error explains which binding failed.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'sendRecipe'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps calls sendRecipe
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRecipe();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call throws because this.target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.fab = null;
    target.mToolbar = null;
    target.mPager = null;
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

    // Removing the listener stops the button from keeping the activity reachable through the
    // callback.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
