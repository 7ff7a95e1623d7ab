package app.ads3;

import java.lang.annotation.Annotation;

import kx.r0_2;

/**
 * Wraps an {@link Annotation} as an {@link r0_2}.
 *
 * @property annotation The given annotation.
 */
public final class AnnotationWrapper implements r0_2 {
    /**
     * The given annotation.
     */
    public final Annotation annotation;

    /**
     * Creates a wrapper for the given [annotation].
     *
     * @param annotation The given annotation.
     */
    public AnnotationWrapper(Annotation annotation) {
        // Stored as passed; this class never reads or checks it.
        this.annotation = annotation;
    }

    /**
     * Does nothing.
     */
    @Override
    public void b() {
    }
}
