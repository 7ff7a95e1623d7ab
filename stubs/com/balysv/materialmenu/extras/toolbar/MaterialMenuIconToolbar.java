// Stand-in for com.balysv:material-menu's toolbar extra (not served): puts a MaterialMenuDrawable as the
// navigation icon of the activity's toolbar and keeps its state across a restart.
package com.balysv.materialmenu.extras.toolbar;

import android.app.Activity;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;

import com.balysv.materialmenu.MaterialMenuDrawable;

public abstract class MaterialMenuIconToolbar {

    private static final String STATE_KEY = "material_menu_icon_state";

    private final MaterialMenuDrawable drawable;

    public MaterialMenuIconToolbar(Activity activity, int color, MaterialMenuDrawable.Stroke stroke) {
        drawable = new MaterialMenuDrawable(color, stroke, activity.getResources().getDisplayMetrics().density);
        Toolbar toolbar = (Toolbar) activity.findViewById(getToolbarViewId());
        if (toolbar != null) toolbar.setNavigationIcon(drawable);
    }

    public abstract int getToolbarViewId();

    public void setState(MaterialMenuDrawable.IconState state) {
        drawable.setIconState(state);
    }

    /** Moves to the state at once; the drawing has no animation. */
    public void animateState(MaterialMenuDrawable.IconState state) {
        drawable.setIconState(state);
    }

    public void setTransformationOffset(MaterialMenuDrawable.AnimationState animationState, float offset) {
        drawable.setTransformationOffset(animationState, offset);
    }

    public void syncState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_KEY)) {
            drawable.setIconState(MaterialMenuDrawable.IconState.valueOf(savedInstanceState.getString(STATE_KEY)));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_KEY, drawable.getIconState().name());
    }
}
