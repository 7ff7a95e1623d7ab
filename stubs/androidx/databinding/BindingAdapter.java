// Stand-in for the data-binding runtime (androidx.databinding): names the layout attributes a static
// method sets. The binding classes written out in the tree call such methods directly.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();

    boolean requireAll() default true;
}
