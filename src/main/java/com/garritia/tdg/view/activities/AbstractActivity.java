/*
 * Base activity that inflates layouts, binds them to presentation models through the application's
 * shared binder factory, and builds a toolbar action bar whose navigation click finishes the
 * activity. Call createActionBar after setting a layout that contains R.id.toolbar. Until it runs,
 * toolbar and materialMenu are null, so changeOpacity's NullPointerException is caught and
 * printed, and the icon state is neither restored nor saved.
 */
package com.garritia.tdg.view.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.extras.toolbar.MaterialMenuIconToolbar;
import com.garritia.tdg.R;
import com.garritia.tdg.TdgApplication;
import com.garritia.tdg.helper.ViewUtil;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactory;

public abstract class AbstractActivity extends AppCompatActivity {

    protected MaterialMenuIconToolbar materialMenu;

    public Drawable mBarDrawable;
    public Toolbar toolbar;

    public void initializeContentView(int layoutId, Object presentationModel) {
        ViewBinder viewBinder = createViewBinder(true);
        View rootView = viewBinder.inflateAndBind(layoutId, presentationModel);
        setContentView(rootView);
    }

    /**
     * withPreInitializingViews is passed straight to RoboBinding's createViewBinder;
     * initializeContentView always passes true.
     */
    protected ViewBinder createViewBinder(boolean withPreInitializingViews) {
        BinderFactory binderFactory = getTdgApplication().getReusableBinderFactory();
        return binderFactory.createViewBinder(this, withPreInitializingViews);
    }

    private TdgApplication getTdgApplication() {
        return (TdgApplication) getApplicationContext();
    }

    protected void createActionBar() {
        createActionBar(MaterialMenuDrawable.IconState.ARROW, true);
    }

    protected void createActionBar(MaterialMenuDrawable.IconState iconState) {
        createActionBar(iconState, true);
    }

    /**
     * Starts both the toolbar background and the support action bar background fully opaque (alpha
     * 255); a NullPointerException from a missing support action bar is caught and printed.
     */
    protected void createActionBar(MaterialMenuDrawable.IconState iconState, boolean showTitle) {
        mBarDrawable = ViewUtil.getDrawable(R.drawable.ab_background, getTheme());
        mBarDrawable.setAlpha(255);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ViewUtil.setBackground(toolbar,R.drawable.ab_background);
        toolbar.getBackground().setAlpha(255);

        setSupportActionBar(toolbar);
        // Navigation clicks finish the activity whatever iconState is shown, so the icon always
        // acts as back.
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        materialMenu = new MaterialMenuIconToolbar(this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN) {
            @Override
            public int getToolbarViewId() {
                return R.id.toolbar;
            }
        };

        // The icon starts in the given state. It is synced in onPostCreate and saved in
        // onSaveInstanceState only once this method has run.
        materialMenu.setState(iconState);


        try {
            getSupportActionBar().setBackgroundDrawable(mBarDrawable);
            getSupportActionBar().setDisplayShowTitleEnabled(showTitle);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    public static boolean ACTIONBAR_TRANSPARENT = true;
    public static boolean ACTIONBAR_OPAQUE = false;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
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

    public void changeOpacity(int height,int t) {
        try {
            int headerHeight = height - toolbar.getHeight();
            // The scroll offset t is clamped to 0..headerHeight and scaled to an alpha. For
            // example, height 400 with a toolbar height of 100 gives headerHeight 300, so t of 150
            // gives ratio 0.5 and alpha 127, and t of 500 gives 255. A headerHeight of 0 gives
            // 0f/0, which is NaN and casts to alpha 0.
            float ratio = (float) Math.min(Math.max(t, 0), headerHeight) / headerHeight;
            int newAlpha = (int) (ratio * 255);

            toolbar.getBackground().setAlpha(newAlpha);

            // The drawable is set on the action bar again after its alpha changes, so the bar
            // shows the new opacity.
            if (mBarDrawable != null) {
                mBarDrawable.setAlpha(newAlpha);
                getSupportActionBar().setBackgroundDrawable(mBarDrawable);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setTransparentActionBar(boolean on) {
        try{
            // A fresh local drawable shadows the field, so mBarDrawable and the toolbar background
            // keep their alpha; true gives the action bar alpha 0 and false gives 255.
            Drawable mBarDrawable = ViewUtil.getDrawable(R.drawable.ab_background);
            mBarDrawable.setAlpha(on ? 0 : 255);
            getSupportActionBar().setBackgroundDrawable(mBarDrawable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
