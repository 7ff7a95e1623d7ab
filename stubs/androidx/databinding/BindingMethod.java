// Stand-in for the data-binding runtime (androidx.databinding): maps a layout attribute to a setter.
package androidx.databinding;

import java.lang.annotation.Target;

@Target({})
public @interface BindingMethod {
    Class<?> type();

    String attribute();

    String method();
}
