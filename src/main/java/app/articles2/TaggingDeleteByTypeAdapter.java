package app.articles2;

public final class TaggingDeleteByTypeAdapter extends b5.k0_2 {
	public TaggingDeleteByTypeAdapter(b5.b0_2 database) {
		super(database);
	}

	@Override
	public final String b() {
		// Binds type at position 1 and id at position 2, as TaggingLookupCall does.
		return "DELETE FROM DBTaggingInfo WHERE type = ? AND id = ?";
	}
}
