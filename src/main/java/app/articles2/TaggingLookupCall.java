/*
 * Deletes every DBTaggingInfo row whose type and id match, using the DAO's shared
 * deleteByTypeAdapter statement inside a transaction. The statement is acquired and bound before
 * the transaction opens, and it is released only after the transaction ends.
 */
package app.articles2;

import java.util.concurrent.Callable;

public final class TaggingLookupCall implements Callable {
	public final app.articles2.TaggingDao dao;
	public final String id;
	public final String type;

	public TaggingLookupCall(app.articles2.TaggingDao dao, String type, String id) {
		this.dao = dao;
		this.type = type;
		this.id = id;
	}

	public Object call() {
		androidx.room.SharedSQLiteStatement statement = dao.deleteByTypeAdapter;
		androidx.sqlite.db.SupportSQLiteStatement __stmt = statement.acquire();

		String type = this.type;
		// A null type or id binds NULL, which matches no row under "=", so nothing is deleted.
		if (type == null) {
			__stmt.bindNull(1);
		} else {
			__stmt.bindString(1, type);
		}

		String id = this.id;
		if (id == null) {
			__stmt.bindNull(2);
		} else {
			__stmt.bindString(2, id);
		}

		androidx.room.RoomDatabase database = dao.database;
		database.beginTransaction();

		try {
			__stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
			return kotlin.Unit.INSTANCE;

		} finally {
			// endTransaction runs first, then the statement is released. Both run even when the
			// delete throws.
			database.endTransaction();
			statement.release(__stmt);
		}
	}
}
