/*
 * Declares a single operation, abort(), with no arguments or result.
 */
package disk.cache;

public interface CacheEditor {

    void abort();

}
