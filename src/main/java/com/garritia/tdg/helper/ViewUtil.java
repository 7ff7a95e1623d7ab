/*
 * Static view and screen helpers, most of which read resources, the theme and the display through
 * ContextUtil's stored context, so ContextUtil.initialize must have run before them. hideKeyboard,
 * setDefaultFont, blinkAnimation, clearAnimation and the full-screen toggles use the view's or the
 * passed context, or none. Several helpers check the device's API level and use the newer platform
 * call where it exists, falling back to the older one before it.
 */
package com.garritia.tdg.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.FontRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.garritia.tdg.R;

import java.lang.reflect.Field;

import timber.log.Timber;

public class ViewUtil {

    // Private APIs ----------------------------------------------------------------------------
    private static Display getDisplay() {
        // Uses the context stored in ContextUtil, so ContextUtil.initialize must already
        // have run.
        WindowManager manager = (WindowManager) ContextUtil.getContext().
                getSystemService(Context.WINDOW_SERVICE);

        return manager.getDefaultDisplay();
    }


    // Public APIs -----------------------------------------------------------------------------
    public static void hideKeyboard(View view) {
        // Uses the view's own context and window token; a view that is not attached to a window
        // has no token, and then nothing is hidden.
        InputMethodManager im = (InputMethodManager) view.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Nullable
    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(ContextUtil.getContext(),id);
    }

    @Nullable
    public static Drawable getDrawable(@DrawableRes int id, @Nullable Resources.Theme theme) {
        // From Lollipop the theme is passed on, so theme attributes inside the drawable resolve
        // against it; earlier devices load the drawable without a theme and ignore the argument.
        if (APILevel.require(APILevel.LOLLIPOP)) {
            return ContextUtil.getResources().getDrawable(id, theme);
        } else {
            return ContextUtil.getResources().getDrawable(id);
        }
    }

    public static void setBackground(View view, @DrawableRes int drawable) {
        // A null view is a no-op. setBackground replaced setBackgroundDrawable at Jelly Bean, and
        // both branches get the same drawable.
        if (view == null) {
            return;
        }

        if (APILevel.require(APILevel.JELLY_BEAN)) {
            view.setBackground(getDrawable(drawable));
        } else {
            view.setBackgroundDrawable(getDrawable(drawable));
        }
    }


    public static DisplayMetrics getDisplayMetrics() {
        return ContextUtil.getResources().getDisplayMetrics();
    }


    /**
     * Width in pixels of the default display, from getSize on Honeycomb MR2 and later and from the
     * older getWidth before that; getHeight does the same for the height.
     */
    public static int getWidth() {
        Display display = getDisplay();
        if (APILevel.require(Build.VERSION_CODES.HONEYCOMB_MR2)) {
            Point point = new Point();
            display.getSize(point);
            return point.x;
        } else {
            return display.getWidth();
        }
    }


    public static int getHeight() {
        Display display = getDisplay();
        if (APILevel.require(Build.VERSION_CODES.HONEYCOMB_MR2)) {
            Point point = new Point();
            display.getSize(point);
            return point.y;
        } else {
            return display.getHeight();
        }
    }

    @Dimension
    public static int getToolbarHeight() {
        return  getActionBarHeight();
    }

    @Dimension
    public static int getActionBarHeight() {
        // Resolves actionBarSize against the stored context's theme, following references, and
        // converts that dimension to whole pixels with the display metrics; returns 0 when the
        // theme does not define the attribute.
        TypedValue typedValue = new TypedValue();
        if (ContextUtil.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize,
                typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(
                    typedValue.data,
                    getDisplayMetrics());
        }
        return 0;
    }


    /**
     * Loads the font resource and writes it into the static Typeface field named by
     * staticTypefaceFieldName, for example "MONOSPACE", so every later read of that field gets
     * this font; views that already hold the old typeface keep it.
     */
    public static void setDefaultFont(Context context,
                              String staticTypefaceFieldName, @FontRes int id) {
        final Typeface regular = ResourcesCompat.getFont(context, id);
        replaceFont(staticTypefaceFieldName, regular);
    }

    private static void replaceFont(String staticTypefaceFieldName,
                            final Typeface newTypeface) {
        // A wrong field name or a refused access is only logged, and the field keeps its old font.
        try {
            final Field staticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
           Timber.w(e);
        } catch (IllegalAccessException e) {
            Timber.w(e);
        }
    }


    public static void blinkAnimation(View view){
        Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.view_blink);
        anim.reset();
        // Clearing any animation still on the view first makes a repeated call start the blink
        // over.
        clearAnimation(view);
        view.startAnimation(anim);
    }

    public static void clearAnimation(View view){
        view.clearAnimation();
    }

    public static void enableFullScreenMode(View view) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // From KitKat the bars are hidden in immersive mode, so they stay hidden while the
            // user touches the screen and come back with a swipe from the edge; the layout flags
            // keep the content laid out as if the bars were gone, so it does not jump when they
            // show.
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // set status bar invisible
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // set navigation bar invisible
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE //set it immersive mode.
            );
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            // Without immersive mode, which KitKat added, the first touch brings the bars back.
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }

    public static void disableFullScreenMode(View view) {
        // Shows the system bars by removing all the flags
        // except for the layout ones.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            // Before Jelly Bean nothing happens here, as in enableFullScreenMode, which sets no
            // flags there either.
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }
}
