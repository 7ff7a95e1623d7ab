/*
 * Binds an event's key to the one placeholder of a delete-by-key statement. A null key is bound as
 * NULL, and because "key = NULL" is never true in SQL, no row is deleted in that case.
 */
package app.articles2;

public final class TaggingDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<entities.EventRecord> {
	public TaggingDeleteAdapter(androidx.room.RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM `DBTaggingInfo` WHERE `key` = ?";
	}

	@Override
	public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, entities.EventRecord entity) {
		if (entity.key == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, entity.key);
		}
	}
}
