package app.articles2;

import java.util.concurrent.Callable;

public final class TaggingDeleteCall implements Callable {
	public final app.articles2.TaggingDao dao;
	public final entities.EventRecord record;

	public TaggingDeleteCall(app.articles2.TaggingDao dao, entities.EventRecord record) {
		this.dao = dao;
		this.record = record;
	}

	public Object call() {
		b5.b0_2 database = dao.database;
		database.c();

		try {
			// r follows only a successful delete. m runs in finally even if the delete throws.
			dao.deleteAdapter.e(this.record);
			database.r();
			return hw.y_2.a;
		} finally {
			database.m();
		}
	}
}
