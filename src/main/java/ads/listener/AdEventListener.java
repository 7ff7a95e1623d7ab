package ads.listener;

import com.google.android.gms.ads.AdListener;

/**
 * Shared ad listener that keeps the default handling of every ad event.
 */
public final class AdEventListener extends AdListener {

    /**
     * The one shared instance; the class holds no state, so one is enough.
     */
    public static final AdEventListener INSTANCE = new AdEventListener();
}
