/*
 * Sized collection of long values with membership tests, iteration, value mapping, conversion to
 * object or array form, and a tree view.
 */
package app.stream;

import app.node.TreeNode;

import app.mapping.ValueMapper;

import app.procedure.ElementAction;

import app.cursor.ValueCursor;

public interface LongSequence extends SizedCollection {
   boolean containsLong(long value);

   ObjectCollection toObjects();

   ValueCursor getCursor();

   <V> ObjectCollection<V> mapValues(ValueMapper<? extends V> mapper);

   void forEachLong(ElementAction action);

   long[] toArray();

   /**
    * CoreUtils.containsAllLongs uses this view for sequences of more than 32 elements queried with
    * four or more values.
    */
   TreeNode asTree();

   void forEachUnordered(ElementAction action);
}
