/*
 * Holds one process-wide Context, set by initialize, and hands out it, its resources, colors and
 * strings to code that has no context of its own. initialize must run first, as the application's
 * onCreate does; until then every getter here throws NullPointerException.
 */
package com.garritia.tdg.helper;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public class ContextUtil {

    private static Context context;

    /**
     * Stores the given context as is; a later call replaces it.
     */
    public static void initialize(Context context) {
        ContextUtil.context = context;
    }

    public static Context getContext() {
        synchronized (ContextUtil.class) {
            if (ContextUtil.context == null) {
                throw new NullPointerException(
                        "Call ContextUtil.initialize(context) within your Application onCreate() method."
                );
            } else {
                return ContextUtil.context;
            }
        }
    }

    public static Resources getResources(){
        return getContext().getResources();
    }

    public static int getColor(@ColorRes int resourceId) {
        return ContextCompat.getColor(getContext(), resourceId);
    }

    public static String getString(@StringRes int resId){
        return getContext().getString(resId);
    }

}
