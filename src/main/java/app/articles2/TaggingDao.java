/*
 * Room data access for the DBTaggingInfo table, built on EventTracker. Each method passes its
 * database work to CoroutinesRoom.execute or RoomDatabaseKt.withTransaction, which suspend on the
 * given continuation. The constructor builds all three statement adapters once from the same
 * database. The Callable classes reach those adapters and the database through this object's
 * fields.
 */
package app.articles2;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import com.gardenor.food.tagging.TaggingInfo;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class TaggingDao extends app.articles2.EventTracker {
	public final RoomDatabase database;
	public final app.articles2.TaggingDeleteAdapter deleteAdapter;
	public final app.articles2.TaggingInsertAdapter insertAdapter;
	public final app.articles2.TaggingDeleteByTypeAdapter deleteByTypeAdapter;

	public TaggingDao(RoomDatabase database) {
		this.database = database;
		this.insertAdapter = new app.articles2.TaggingInsertAdapter(database);
		this.deleteAdapter = new app.articles2.TaggingDeleteAdapter(database);
		this.deleteByTypeAdapter = new app.articles2.TaggingDeleteByTypeAdapter(database);
	}

	/**
	 * Deletes rows by type and id through TaggingLookupCall, which binds type to the first
	 * placeholder and id to the second. The true argument asks Room to run the work in a
	 * transaction.
	 */
	@Override
	public Object cancel(String type, String id, Continuation continuation) {
		return CoroutinesRoom.execute(database, true, new app.articles2.TaggingLookupCall(this, type, id), continuation);
	}

	/**
	 * Deletes the row whose key matches the event's key, through TaggingDeleteCall and
	 * deleteAdapter.
	 */
	@Override
	public Object delete(entities.EventRecord event, Continuation continuation) {
		return CoroutinesRoom.execute(database, true, new app.articles2.TaggingDeleteCall(this, event), continuation);
	}

	@Override
	public Object getLatest(Continuation continuation) {
		// Sorts newest first and limits the result to one row, so only the most recent timestamp
		// is read. The query has no bind arguments, so the count is 0.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DBTaggingInfo ORDER BY timestamp DESC LIMIT 1", 0);
		return CoroutinesRoom.execute(database, true, new CancellationSignal(), new EventLoader(this, query), continuation);
	}

	@Override
	public Object track(String type, String id, TaggingInfo record, Continuation<? super Unit> continuation) {
		// runs the inherited implementation inside a database transaction
		Function1<Continuation<? super Unit>, Object> block = next -> super.track(type, id, record, next);
		return RoomDatabaseKt.withTransaction(database, block, continuation);
	}

	@Override
	public Object insert(entities.EventRecord event, Continuation<? super Unit> continuation) {
		// Inserts through insertAdapter. Its INSERT OR REPLACE statement replaces a conflicting
		// row instead of failing.
		return CoroutinesRoom.execute(database, true, new Callable() {
			@Override
			public Object call() {
				RoomDatabase __db = database;
				// setTransactionSuccessful is reached only when the insert returns normally;
				// endTransaction runs in finally even if the insert throws.
				__db.beginTransaction();
				try {
					insertAdapter.insert(event);
					__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					__db.endTransaction();
				}
			}
		}, continuation);
	}

	@Override
	public Object nextTagging(Continuation continuation) {
		// Runs RepoBindingFunction through the same withTransaction wrapper that track uses.
		return RoomDatabaseKt.withTransaction(database, new app.articles2.RepoBindingFunction(this), continuation);
	}

	/** The inherited nextTagging, which RepoBindingFunction runs in the transaction. */
	Object runInTransaction(Continuation continuation) {
		return super.nextTagging(continuation);
	}
}
