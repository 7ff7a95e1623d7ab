/*
 * Factory whose create() returns a new DefaultImageConfigurator on every call, after touching
 * Defaults.Companion.
 */
package app.imageloader;

import app.di.ProviderFactory;

public final class DefaultFactory implements ProviderFactory {
    public static DefaultImageConfigurator create() {
        Defaults.Companion.getClass();
        return new DefaultImageConfigurator();
    }
}
