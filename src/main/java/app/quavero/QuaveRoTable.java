/*
 * Singleton AdTrackerBase whose base constructor receives the name "wdb_list".
 */
package app.quavero;

import tracking.AdTrackerBase;

public final class QuaveRoTable extends AdTrackerBase {
    public static final QuaveRoTable instance = new QuaveRoTable();

    public QuaveRoTable() {
        super("wdb_list");
    }
}
