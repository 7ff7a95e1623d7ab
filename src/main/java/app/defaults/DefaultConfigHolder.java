/*
 * Builds one shared ConfigBundle at class load, every slot holding BaseSettings.defaultSettings.
 */
package app.defaults;

import settings.BaseSettings;

public final class DefaultConfigHolder {
    public static final ConfigBundle defaultConfig;

    static {
        BaseSettings baseSettings;
        // Inline assignment reads defaultSettings once for all five arguments.
        defaultConfig = new ConfigBundle(baseSettings = BaseSettings.defaultSettings, baseSettings, baseSettings, baseSettings, baseSettings);
    }
}
