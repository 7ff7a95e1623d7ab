/*
 * Reusable delete statement for rows that match both type (placeholder 1) and id (placeholder 2).
 * TaggingLookupCall acquires it, binds it and releases it.
 */
package app.articles2;

public final class TaggingDeleteByTypeAdapter extends androidx.room.SharedSQLiteStatement {
	public TaggingDeleteByTypeAdapter(androidx.room.RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM DBTaggingInfo WHERE type = ? AND id = ?";
	}
}
