package app.imageloader;

public final class StringOptions {
    /**
     * Wraps a URL in an {@link ImageSource}; a null URL gives the empty source.
     */
    public static ImageSource<? extends String> of(String url) {
        // Only null maps to EmptySource; an empty string still gives a UrlSource.
        return url == null
            ? ImageSource.EmptySource.EMPTY
            : new ImageSource.UrlSource(url);
    }
}
