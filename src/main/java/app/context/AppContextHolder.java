package app.context;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context.
 */
public final class AppContextHolder {
    public final Context context;

    /**
     * @param application the application used as context
     */
    public AppContextHolder(Application application) {
        // The application object is held as the context, so its lifetime matches the process.
        this.context = application;
    }
}
