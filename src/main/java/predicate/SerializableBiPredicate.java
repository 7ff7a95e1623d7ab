package predicate;

import java.io.Serializable;
import java.util.function.BiPredicate;

/**
 * Lambdas targeting this interface are serializable because it extends Serializable.
 */
@FunctionalInterface
public interface SerializableBiPredicate<T1, T2> extends BiPredicate<T1, T2>, Serializable {

    boolean accept(T1 first, T2 second);

}
