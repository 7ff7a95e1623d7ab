/*
 * Binds AdjustsActivity to its layout by filling its view fields and attaching click listeners. It
 * routes the token view to shareToken, the region row to onClick and the hidden action view to
 * enableHideConfig. unbind reverses all of this, and it may run only once.
 */
package com.garritia.tdg.view.activities.menu;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garritia.tdg.R;
import com.garritia.tdg.view.components.TypeFaceTextView;

public class AdjustsActivity_ViewBinding implements Unbinder {
    private AdjustsActivity target;

    private View fcmTokenView;

    private View changeRegionView;

    private View hideActionView;

    public AdjustsActivity_ViewBinding(AdjustsActivity target) {
        // Uses the window's decor view as the root, so every view is looked up in the whole
        // content of the activity.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required, so a layout without one of these ids fails here instead of leaving
     * a null field.
     */
    public AdjustsActivity_ViewBinding(final AdjustsActivity target, View source) {
        this.target = target;

        View view;
        target.mLocationSwitch = Utils.findRequiredViewAsType(source, R.id.locationSwitch, "field 'mLocationSwitch'", Switch.class);
        target.mNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.notificationSwitch, "field 'mNotificationSwitch'", Switch.class);
        // The token view is both a field and a click target, so one lookup serves both, and the
        // view is kept for clearing its listener later.
        view = Utils.findRequiredView(source, R.id.FcmToken, "field 'mFcmToken' and method 'shareToken'");
        target.mFcmToken = Utils.castView(view, R.id.FcmToken, "field 'mFcmToken'", TypeFaceTextView.class);
        fcmTokenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is cast to TypeFaceTextView because shareToken reads its text.
                target.shareToken(Utils.castParam(p0, "doClick", 0, "shareToken", 0, TypeFaceTextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.changeRegion, "method 'onClick'");
        changeRegionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hideAction, "method 'enableHideConfig'");
        hideActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enableHideConfig();
            }
        });
    }

    @Override
    public void unbind() {
        AdjustsActivity target = this.target;
        // A second call throws, because target is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLocationSwitch = null;
        target.mNotificationSwitch = null;
        target.mFcmToken = null;

        // Clearing the listeners drops the lambdas that hold the activity, and the stored view
        // references are cleared with them.
        fcmTokenView.setOnClickListener(null);
        fcmTokenView = null;
        changeRegionView.setOnClickListener(null);
        changeRegionView = null;
        hideActionView.setOnClickListener(null);
        hideActionView = null;
    }
}
