/*
 * Combines LongSequence and TreeSequence without adding members; getRootNode returns this type.
 */
package app.node;

import app.stream.LongSequence;

public interface NodeSequence extends LongSequence, TreeSequence {
}
