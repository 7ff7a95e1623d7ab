/*
 * Exposes one shared instance of this subclass through a static field.
 */
package app.article2;

public final class ProtoFactory extends androidx.datastore.preferences.protobuf.n_2 {
    public static final ProtoFactory instance = new ProtoFactory();
}
