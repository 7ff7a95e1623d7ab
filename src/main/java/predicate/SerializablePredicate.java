package predicate;

import java.io.Serializable;
import java.util.function.Predicate;

/**
 * Lambdas targeting this interface are serializable because it extends Serializable.
 */
@FunctionalInterface
public interface SerializablePredicate<T> extends Predicate<T>, Serializable {

    boolean accept(T value);

}
