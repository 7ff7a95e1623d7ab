/*
 * Interface whose only member, Companion, refers to a stateless singleton holder.
 */
package app.imageloader;

public interface Defaults {
    DefaultsHolder Companion = DefaultsHolder.instance;

    final class DefaultsHolder {
        public static final DefaultsHolder instance = new DefaultsHolder();
    }
}
