/*
 * Two-argument Eclipse Collections predicate that is also Serializable, usable as a lambda target.
 */
package predicate;

import java.io.Serializable;
import org.eclipse.collections.api.block.predicate.Predicate2;

@FunctionalInterface
public interface SerializableBiPredicate<T1, T2> extends Predicate2<T1, T2>, Serializable {

    boolean accept(T1 first, T2 second);

}
