/*
 * Declares a single check that reports whether something is available.
 */
package app.article2;

public interface Checkable {
    boolean isAvailable();
}
