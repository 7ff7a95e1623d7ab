/*
 * Element collection built on Sequence that adds predicate search and removal, several membership
 * tests, string appending, spliterator and descriptor access, and emptiness and size queries. It
 * redeclares forEachValue from Sequence.
 */
package app.stream;

import app.function.ValueConsumer;

import predicate.SerializablePredicate;

import app.spliterator.ValueSpliterator;

import app.descriptor.ValueDescriptor;

public interface ObjectCollection<T> extends Sequence<T> {
   boolean containsMatch(SerializablePredicate<? super T> predicate);

   void forEachElement(ValueConsumer<? super T> procedure);

   boolean containsElement(Object value);

   ValueSpliterator<T> getSpliterator();

   boolean containsObject(Object value);

   void appendTo(StringBuilder builder);

   ValueDescriptor getDescriptor();

   boolean removeMatching(SerializablePredicate<? super T> predicate);

   @Override
   void forEachValue(ValueConsumer<? super T> procedure);

   boolean contains(Object value);

   int count();

   boolean isEmpty();

   int size();

   Object[] toArray();
}
