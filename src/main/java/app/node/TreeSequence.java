/*
 * Long sequence that can return its root node as a NodeSequence.
 */
package app.node;

import app.stream.LongSequence;

public interface TreeSequence extends LongSequence {
   NodeSequence getRootNode();
}
