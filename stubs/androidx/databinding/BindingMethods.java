// Stand-in for the data-binding runtime (androidx.databinding): a set of BindingMethod.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface BindingMethods {
    BindingMethod[] value();
}
