// Stand-in for Realm Java's RealmSchema (see Realm.java). In memory the model classes are the schema: a class is
// known once one of its objects has been stored.
package io.realm;

public class RealmSchema {

    static Class<? extends RealmObject> find(String className) {
        for (Class<? extends RealmObject> c : Realm.storedClasses()) {
            if (c.getSimpleName().equals(className)) return c;
        }
        return null;
    }

    public boolean contains(String className) {
        return find(className) != null;
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(find(className));
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema(find(className));
    }
}
