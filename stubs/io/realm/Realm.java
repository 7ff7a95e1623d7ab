// Stand-in for Realm Java (io.realm:realm-android-library), whose native core does not run on this host.
// A small working replacement for the members the previous version calls: one process-wide store that keeps
// each model class's objects in memory. Objects handed out are the stored ones, so edits made inside a
// transaction are seen by every later query, as with Realm's managed objects; nothing is written to disk, and
// the store is emptied when the app starts from another files directory (another install).
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Realm {

    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    private static final Object LOCK = new Object();
    private static RealmConfiguration defaultConfiguration;
    private static java.io.File home;

    private Map<Class<?>, List<RealmObject>> snapshot;
    private boolean closed;

    private Realm() {
    }

    /** The store belongs to the app's files directory, as Realm's file does: another one (a new install) starts empty. */
    public static void init(Context context) {
        synchronized (LOCK) {
            if (!context.getFilesDir().equals(home)) STORE.clear();
            home = context.getFilesDir();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first.");
        }
        return new Realm();
    }

    /** Drops every stored object (a new process starts with an empty store). */
    public static void deleteRealm(RealmConfiguration configuration) {
        synchronized (LOCK) {
            STORE.clear();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public void beginTransaction() {
        synchronized (LOCK) {
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> e : STORE.entrySet()) {
                snapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    public void commitTransaction() {
        snapshot = null;
    }

    public boolean isInTransaction() {
        return snapshot != null;
    }

    /** Puts back the objects that were stored when the transaction began (field edits stay). */
    public void cancelTransaction() {
        synchronized (LOCK) {
            if (snapshot != null) {
                STORE.clear();
                STORE.putAll(snapshot);
                snapshot = null;
            }
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            // As with Realm's managed objects, a new object's lists are empty, never null.
            for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    f.setAccessible(true);
                    if (f.getType() == RealmList.class && f.get(object) == null) f.set(object, new RealmList<>());
                }
            }
            add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " has no default constructor", e);
        }
    }

    /** Sets the field marked @PrimaryKey; a key already stored is refused. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        Field key = primaryKeyField(clazz);
        if (key == null) throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
        for (RealmObject o : objects(clazz)) {
            if (primaryKey.equals(RealmQuery.read(o, key.getName()))) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKey);
            }
        }
        E object = createObject(clazz);
        RealmQuery.write(object, key.getName(), primaryKey);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(objects(clazz));
    }

    /** A detached copy: later changes to it are not stored. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class && c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    f.set(copy, f.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void deleteAll() {
        synchronized (LOCK) {
            STORE.clear();
        }
    }

    static <E extends RealmObject> List<E> objects(Class<E> clazz) {
        List<E> out = new ArrayList<>();
        synchronized (LOCK) {
            for (Map.Entry<Class<?>, List<RealmObject>> e : STORE.entrySet()) {
                if (clazz.isAssignableFrom(e.getKey())) {
                    for (RealmObject o : e.getValue()) out.add(clazz.cast(o));
                }
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Class<? extends RealmObject>> storedClasses() {
        List<Class<? extends RealmObject>> out = new ArrayList<>();
        synchronized (LOCK) {
            for (Class<?> c : STORE.keySet()) out.add((Class<? extends RealmObject>) c);
        }
        return out;
    }

    static void add(RealmObject object) {
        synchronized (LOCK) {
            List<RealmObject> list = STORE.get(object.getClass());
            if (list == null) {
                list = new ArrayList<>();
                STORE.put(object.getClass(), list);
            }
            list.add(object);
        }
    }

    static void remove(RealmObject object) {
        synchronized (LOCK) {
            List<RealmObject> list = STORE.get(object.getClass());
            if (list != null) list.remove(object);
        }
    }

    static boolean contains(RealmObject object) {
        synchronized (LOCK) {
            List<RealmObject> list = STORE.get(object.getClass());
            return list != null && list.contains(object);
        }
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) return f;
            }
        }
        return null;
    }
}
