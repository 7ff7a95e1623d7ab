package app.imageloader;

import android.content.Context;

import coil.ImageLoader;

/**
 * Hook that adjusts an image request builder for a given context.
 */
public interface ContextTransformer {
    /**
     * Applies extra configuration for the given context to an image request builder.
     */
    ImageLoader.Builder transform(ImageLoader.Builder builder, Context context);
}
