/*
 * Declares one callback that receives a deeplink target to act on.
 */
package app.article2;

import com.gardenor.food.deeplink.DeeplinkTarget;

public interface DeeplinkHandler {
    void onDeeplink(DeeplinkTarget target);
}
