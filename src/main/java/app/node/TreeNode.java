/*
 * Indexed view that is also a tree sequence; it redeclares getRootNode and adds value mapping and
 * copying.
 */
package app.node;

import app.mapping.ValueMapper;

import app.indexed.IndexedView;

import app.mapped.MappedView;

public interface TreeNode extends IndexedView, TreeSequence {
   <V> MappedView<V> mapValues(ValueMapper<? extends V> mapper);

   @Override
   NodeSequence getRootNode();

   TreeNode copyNode();
}
