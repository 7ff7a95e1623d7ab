/*
 * Base activity that applies the locale from LocaleUtils, inflates layouts bound to a presentation
 * model through the application's shared binder factory, and manages a toolbar used as the action
 * bar. Subclasses call initializeContentView before createActionBar, because the toolbar is looked
 * up in the inflated view. The menu icon state is then synced after creation and saved with the
 * instance state. changeOpacity fades the toolbar background in as content scrolls past a header
 * image.
 */
package com.garritia.tdg.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.extras.toolbar.MaterialMenuIconToolbar;
import com.garritia.tdg.R;
import com.garritia.tdg.TdgApplication;
import com.garritia.tdg.helper.LocaleUtils;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactory;

import timber.log.Timber;

public abstract class AbstractActivity extends AppCompatActivity {
    public Toolbar toolbar;

    public static boolean ACTIONBAR_TRANSPARENT = true;
    /**
     * Computed once at class load, so this is false and does not follow later changes to
     * ACTIONBAR_TRANSPARENT.
     */
    public static boolean ACTIONBAR_OPAQUE = !ACTIONBAR_TRANSPARENT;


    private MaterialMenuIconToolbar materialMenu;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context here, before the activity reads any resources from it.
        super.attachBaseContext(LocaleUtils.onAttach(newBase));
    }

    public void initializeContentView(int layoutId, Object presentationModel) {
        ViewBinder viewBinder = createViewBinder(true);
        View view = viewBinder.inflateAndBind(layoutId, presentationModel);
        setContentView(view);
    }

    protected ViewBinder createViewBinder(boolean preInitializingViews) {
        BinderFactory binderFactory = getTdgApplication().getReusableBinderFactory();
        return binderFactory.createViewBinder(this, preInitializingViews);
    }


    private TdgApplication getTdgApplication() {
        return ((TdgApplication)getApplicationContext());
    }

    protected void createActionBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no R.id.toolbar view, the resulting NullPointerException is logged and
        // materialMenu stays null.
        try {
            toolbar.getBackground().setAlpha(255);
            setSupportActionBar(toolbar);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow icon closes the activity rather than opening a drawer.
                    finish();
                }
            });
            materialMenu = new MaterialMenuIconToolbar(this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN) {
                @Override
                public int getToolbarViewId() {
                    return R.id.toolbar;
                }
            };
            materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        } catch (NullPointerException ex) {
            Timber.w(ex);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Null when createActionBar was never called or failed.
        if (materialMenu != null) {
            materialMenu.syncState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (materialMenu != null) {
            materialMenu.onSaveInstanceState(outState);
        }
    }

    public void changeOpacity(int headerImageHeight, int scrollY) {
        try {
            int actionBarHeight = toolbar.getHeight();
            // Example: header 400, toolbar 100, scrollY 150 gives min(150, 300) / 300 = 0.5, so
            // alpha is 127. Negative scrolls clamp to 0, and scrolls past 300 stay fully opaque.
            float alphaPercent = (float) Math.min( Math.max(scrollY, 0), (headerImageHeight - actionBarHeight) ) / (headerImageHeight - actionBarHeight);
            int alpha = (int) (255f * alphaPercent);
            toolbar.getBackground().setAlpha(alpha);
        } catch (Exception ex) {
            Timber.w(ex);
        }
    }

    public void setTransparentActionBar(boolean transparent) {
        // Looks the toolbar up again, so this works without createActionBar and does nothing when
        // the layout has no toolbar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.getBackground().setAlpha(transparent ? 0 : 255);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
