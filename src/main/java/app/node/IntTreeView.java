/*
 * Declares no members of its own; it is an IntCollectionView under another type name.
 */
package app.node;

import app.stream.IntCollectionView;

public interface IntTreeView extends IntCollectionView {
}
