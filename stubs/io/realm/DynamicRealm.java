// Stand-in for Realm Java's DynamicRealm (see Realm.java): the store seen by class name, as a migration sees it.
// The in-memory store never holds an older schema, so a migration is never run against it.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class DynamicRealm {

    public RealmSchema getSchema() {
        return new RealmSchema();
    }

    public void deleteAll() {
        Realm.getDefaultInstance().deleteAll();
    }

    public Query where(String className) {
        List<DynamicRealmObject> out = new ArrayList<>();
        Class<? extends RealmObject> clazz = RealmSchema.find(className);
        if (clazz != null) {
            for (RealmObject o : Realm.objects(clazz)) out.add(new DynamicRealmObject(o));
        }
        return new Query(out);
    }

    public DynamicRealmObject createObject(String className) {
        Class<? extends RealmObject> clazz = RealmSchema.find(className);
        if (clazz == null) throw new IllegalArgumentException("Class not found: " + className);
        return new DynamicRealmObject(Realm.getDefaultInstance().createObject(clazz));
    }

    public static class Query {
        private final List<DynamicRealmObject> objects;

        Query(List<DynamicRealmObject> objects) {
            this.objects = objects;
        }

        public DynamicRealmObject findFirst() {
            return objects.isEmpty() ? null : objects.get(0);
        }
    }
}
