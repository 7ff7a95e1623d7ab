package app.imageloader;

public final class DefaultFactory implements yv.a_2 {
    /**
     * Returns a new DefaultImageConfigurator on every call, never a shared one.
     */
    public static DefaultImageConfigurator create() {
        Defaults.Companion.getClass();
        return new DefaultImageConfigurator();
    }
}
