package app.articles2;

public final class TaggingInsertAdapter extends b5.j_2 {

	public TaggingInsertAdapter(b5.b0_2 database) {
		super(database);
	}

	@Override
	public final String b() {
		// INSERT OR REPLACE replaces a row that conflicts on a uniqueness constraint instead of
		// failing.
		return "INSERT OR REPLACE INTO `DBTaggingInfo` (`type`,`id`,`key`,`event`,`params`,`timestamp`) VALUES (?,?,?,?,?,?)";
	}

	@Override
	public final void d(f5.f statement, Object value) {
		entities.EventRecord entity = (entities.EventRecord) value;
		// Placeholders are 1-based in column order. Null fields are bound through E1 instead of a
		// value.
		if (entity.type == null) {
			statement.E1(1);
		} else {
			statement.T0(1, entity.type);
		}

		if (entity.id == null) {
			statement.E1(2);
		} else {
			statement.T0(2, entity.id);
		}

		if (entity.key == null) {
			statement.E1(3);
		} else {
			statement.T0(3, entity.key);
		}

		if (entity.event == null) {
			statement.E1(4);
		} else {
			statement.T0(4, entity.event);
		}

		app.data.AnalyticsBundleConverter bundleConverter = app.data.AnalyticsBundleConverter.INSTANCE;
		// params is stored as serialized bytes. A null result binds column 5 through E1.
		byte[] array = (byte[]) bundleConverter.serialize(entity.params);
		if (array == null) {
			statement.E1(5);
		} else {
			statement.n1(5, array);
		}

		if (entity.timestamp != null) {
			// The timestamp is stored as epoch milliseconds.
			Long value2 = Long.valueOf(entity.timestamp.toEpochMilli());
			if (value2 == null) {
				statement.E1(6);
			} else {
				statement.i1(6, value2.longValue());
			}
		} else {
			statement.E1(6);
		}
	}
}
