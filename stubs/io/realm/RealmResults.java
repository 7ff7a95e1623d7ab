// Stand-in for Realm Java's RealmResults (see Realm.java): the answer of a query, a list of stored objects.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fixed copy of a query's matches; unlike Realm, deleteAllFromRealm runs outside a write
 * transaction instead of throwing.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = new ArrayList<>(objects);
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public E first() {
        if (objects.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return objects.get(0);
    }

    public boolean deleteAllFromRealm() {
        for (E o : objects) o.deleteFromRealm();
        boolean any = !objects.isEmpty();
        objects.clear();
        return any;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(objects);
        Collections.sort(sorted, (a, b) -> {
            Comparable<Object> x = (Comparable<Object>) RealmQuery.read(a, fieldName);
            Object y = RealmQuery.read(b, fieldName);
            int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
            return sortOrder == Sort.ASCENDING ? c : -c;
        });
        return new RealmResults<>(sorted);
    }
}
