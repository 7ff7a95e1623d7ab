/*
 * Binds ChangeRegionActivity to its layout by filling the two check mark image fields. It also
 * sends clicks on both language rows to changeRegion, which tells them apart by view id. unbind
 * clears the fields and listeners and may run only once.
 */
package com.garritia.tdg.view.activities.menu;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garritia.tdg.R;

public class ChangeRegionActivity_ViewBinding implements Unbinder {
    private ChangeRegionActivity target;

    private View tvLangEnUsView;

    private View tvLangPtBrView;

    public ChangeRegionActivity_ViewBinding(ChangeRegionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Both check mark images must exist in the layout, since changeVisibility sets their
     * visibility without a null check.
     */
    public ChangeRegionActivity_ViewBinding(final ChangeRegionActivity target, View source) {
        this.target = target;

        View view;
        target.mLangPtBr = Utils.findRequiredViewAsType(source, R.id.langPtBr, "field 'mLangPtBr'", ImageView.class);
        target.mLangEnUs = Utils.findRequiredViewAsType(source, R.id.langEnUs, "field 'mLangEnUs'", ImageView.class);
        // The clicked view is passed on as is, because changeRegion switches on its id to know
        // which language was tapped.
        view = Utils.findRequiredView(source, R.id.tvlangEnUs, "method 'changeRegion'");
        tvLangEnUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeRegion(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvlangPtBr, "method 'changeRegion'");
        tvLangPtBrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeRegion(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeRegionActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLangPtBr = null;
        target.mLangEnUs = null;

        tvLangEnUsView.setOnClickListener(null);
        tvLangEnUsView = null;
        tvLangPtBrView.setOnClickListener(null);
        tvLangPtBrView = null;
    }
}
