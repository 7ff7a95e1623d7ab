/*
 * Single-argument Eclipse Collections predicate that is also Serializable, usable as a lambda.
 */
package predicate;

import java.io.Serializable;
import org.eclipse.collections.api.block.predicate.Predicate;

@FunctionalInterface
public interface SerializablePredicate<T> extends Predicate<T>, Serializable {

    boolean accept(T value);

}
