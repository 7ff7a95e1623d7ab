package app.context;

import android.content.Context;

import app.bootstrap.BaseApplication;

/**
 * Holds the application context.
 */
public final class AppContextHolder {
    public final Context context;

    /**
     * @param application the application used as context
     */
    public AppContextHolder(BaseApplication application) {
        // The application object is held as the context, so its lifetime matches the process.
        this.context = application;
    }
}
