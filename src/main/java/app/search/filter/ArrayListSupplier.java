/*
 * Guava Supplier that returns a new empty ArrayList on each get(), so no two callers share a list.
 */
package app.search.filter;

import java.util.ArrayList;

public final class ArrayListSupplier implements com.google.common.base.Supplier<Object> {
    @Override
    public final Object get() {
        return new ArrayList();
    }
}
