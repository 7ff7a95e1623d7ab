/*
 * Holds one shared AppProfile, built once from fixed constructor arguments.
 */
package app.article2;

import com.gardenor.food.wire.appprofile.AppProfile;

public final class DefaultAppProfile {
    public static final AppProfile defaultProfile = new AppProfile(false, null, null, null, null, null, 0, null, null, 0, null, 2046, null);
}
