package app.articles2;

public final class TaggingInsertAdapter extends androidx.room.EntityInsertionAdapter<entities.EventRecord> {

	public TaggingInsertAdapter(androidx.room.RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		// INSERT OR REPLACE replaces a row that conflicts on a uniqueness constraint instead of
		// failing.
		return "INSERT OR REPLACE INTO `DBTaggingInfo` (`type`,`id`,`key`,`event`,`params`,`timestamp`) VALUES (?,?,?,?,?,?)";
	}

	@Override
	public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, entities.EventRecord entity) {
		// Placeholders are 1-based in column order. Null fields are bound through bindNull instead
		// of a value.
		if (entity.type == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, entity.type);
		}

		if (entity.id == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, entity.id);
		}

		if (entity.key == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, entity.key);
		}

		if (entity.event == null) {
			statement.bindNull(4);
		} else {
			statement.bindString(4, entity.event);
		}

				// params is stored as serialized bytes. A null result binds column 5 through bindNull.
		byte[] array = app.data.AnalyticsBundleConverter.fromBundle(entity.params);
		if (array == null) {
			statement.bindNull(5);
		} else {
			statement.bindBlob(5, array);
		}

		if (entity.timestamp != null) {
			// The timestamp is stored as epoch milliseconds.
			Long value2 = Long.valueOf(entity.timestamp.toEpochMilli());
			if (value2 == null) {
				statement.bindNull(6);
			} else {
				statement.bindLong(6, value2.longValue());
			}
		} else {
			statement.bindNull(6);
		}
	}
}
