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
		androidx.room.RoomDatabase database = dao.database;
		database.beginTransaction();

		try {
			// setTransactionSuccessful follows only a successful delete; endTransaction runs in
			// finally even if the delete throws.
			dao.deleteAdapter.handle(this.record);
			database.setTransactionSuccessful();
			return kotlin.Unit.INSTANCE;
		} finally {
			database.endTransaction();
		}
	}
}
