// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not served): marks the constructor through which Hilt
// makes a view model; its generated factory (ViewModelAssistedFactory) calls it.
package androidx.hilt.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.CONSTRUCTOR)
@Retention(RetentionPolicy.CLASS)
public @interface ViewModelInject {
}
