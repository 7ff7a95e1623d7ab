/*
 * Iterable with callback-driven traversal, in three forms: plain, with an extra parameter passed
 * to each call, and a deprecated indexed form.
 */
package app.stream;

import app.function.BiValueConsumer;
import app.function.ValueConsumer;

import app.procedure.ElementSink;

public interface Sequence<T> extends Iterable<T> {
   <P> void forEachWithParam(BiValueConsumer<? super T, ? super P> procedure, P parameter);

   void forEachValue(ValueConsumer<? super T> procedure);

   @Deprecated
   void forEachWithIndex(ElementSink<? super T> procedure);
}
