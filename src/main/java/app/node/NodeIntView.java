/*
 * Joins IntCollectionView and IntTreeView into one type without adding any members.
 */
package app.node;

import app.stream.IntCollectionView;

public interface NodeIntView extends IntCollectionView, IntTreeView {
}
