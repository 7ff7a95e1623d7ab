// Stand-in for Realm Java's RealmList (see Realm.java): a model's list of linked objects.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    /** Deletes the listed objects from the store and empties the list. */
    public void deleteAllFromRealm() {
        for (E e : this) {
            if (e instanceof RealmObject) ((RealmObject) e).deleteFromRealm();
        }
        clear();
    }
}
