package app.imageloader;

import android.content.Context;

import k6.g_2;

/**
 * Hook that adjusts an image request builder for a given context.
 */
public interface ContextTransformer {
    /**
     * Applies extra configuration for the given context to an image request builder.
     */
    g_2.a_2 transform(g_2.a_2 builder, Context context);
}
