// Stand-in for Realm Java's DynamicRealmObject (see Realm.java): a stored object read and written by field name.
package io.realm;

import java.util.Date;

/**
 * Reads and writes fields by reflection; unlike Realm, its setters work outside a write
 * transaction instead of throwing.
 */
public class DynamicRealmObject {

    private final RealmObject object;

    DynamicRealmObject(RealmObject object) {
        this.object = object;
    }

    public int getInt(String field) {
        return ((Number) RealmQuery.read(object, field)).intValue();
    }

    public String getString(String field) {
        return (String) RealmQuery.read(object, field);
    }

    public Date getDate(String field) {
        return (Date) RealmQuery.read(object, field);
    }

    public void setInt(String field, int value) {
        RealmQuery.write(object, field, value);
    }

    public void setString(String field, String value) {
        RealmQuery.write(object, field, value);
    }

    public void setDate(String field, Date value) {
        RealmQuery.write(object, field, value);
    }

    public void setObject(String field, DynamicRealmObject value) {
        RealmQuery.write(object, field, value == null ? null : value.object);
    }
}
