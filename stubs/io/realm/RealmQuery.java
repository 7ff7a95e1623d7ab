// Stand-in for Realm Java's RealmQuery (see Realm.java): filters the stored objects of one class by their fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Filters eagerly, narrowing its own list at each call, over the objects that were stored when the
 * query was made; Realm evaluates a query against the live store.
 */
public class RealmQuery<E extends RealmObject> {

    private List<E> objects;

    RealmQuery(List<E> objects) {
        this.objects = objects;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        List<E> out = new ArrayList<>();
        for (E o : objects) {
            if (Objects.equals(read(o, fieldName), value)) out.add(o);
        }
        objects = out;
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, (Object) value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalTo(fieldName, (Object) value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equalTo(fieldName, (Object) value);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        List<E> out = new ArrayList<>();
        for (E o : objects) {
            Date d = (Date) read(o, fieldName);
            if (d != null && !d.after(value)) out.add(o);
        }
        objects = out;
        return this;
    }

    public long count() {
        return objects.size();
    }

    public E findFirst() {
        return objects.isEmpty() ? null : objects.get(0);
    }

    /**
     * Realm's results update as the store changes, but these hold a fixed copy.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(objects);
    }

    static Object read(Object o, String fieldName) {
        try {
            Field f = field(o.getClass(), fieldName);
            f.setAccessible(true);
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Object o, String fieldName, Object value) {
        try {
            Field f = field(o.getClass(), fieldName);
            f.setAccessible(true);
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }
}
