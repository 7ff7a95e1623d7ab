/*
 * Declares no members; it is an ObjectCollection under another type name.
 */
package app.stream;

public interface TypedSequence<T> extends ObjectCollection<T> {
}
