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
		// This call runs the delete by type and id, whatever its name says.
		b5.k0_2 statement = dao.deleteByTypeAdapter;
		f5.f __stmt = statement.a();

		String type = this.type;
		if (type == null) {
			__stmt.E1(1);
		} else {
			__stmt.T0(1, type);
		}

		String id = this.id;
		if (id == null) {
			__stmt.E1(2);
		} else {
			__stmt.T0(2, id);
		}

		b5.b0_2 database = dao.database;
		database.c();

		try {
			__stmt.Q();
			database.r();
			return hw.y_2.a;

		} finally {
			// m runs first, then statement.c(__stmt). Both run even when Q() throws.
			database.m();
			statement.c(__stmt);
		}
	}
}
