package app.articles2;

public final class TaggingDeleteAdapter extends b5.i_2 {
	public TaggingDeleteAdapter(b5.b0_2 database) {
		super(database);
	}

	@Override
	public final String b() {
		// Matches on key alone, so every row with that key is deleted.
		return "DELETE FROM `DBTaggingInfo` WHERE `key` = ?";
	}

	@Override
	public final void d(f5.f statement, Object value) {
		entities.EventRecord entity = (entities.EventRecord) value;
		if (entity.key == null) {
			statement.E1(1);
		} else {
			statement.T0(1, entity.key);
		}
	}
}
