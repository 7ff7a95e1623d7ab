package app.articles2;

import android.os.CancellationSignal;

import com.gardenor.food.tagging.TaggingInfo;

import java.util.concurrent.Callable;

public final class TaggingDao extends app.articles2.TaggingDaoBase {
	public final b5.b0_2 database;
	public final app.articles2.TaggingDeleteAdapter deleteAdapter;
	public final app.articles2.TaggingInsertAdapter insertAdapter;
	public final app.articles2.TaggingDeleteByTypeAdapter deleteByTypeAdapter;

	public TaggingDao(b5.b0_2 database) {
		this.database = database;
		this.insertAdapter = new app.articles2.TaggingInsertAdapter(database);
		this.deleteAdapter = new app.articles2.TaggingDeleteAdapter(database);
		this.deleteByTypeAdapter = new app.articles2.TaggingDeleteByTypeAdapter(database);
	}

	@Override
	public Object deleteByTypeAndId(String type, String id, TaggingDeleteByTypeFrame continuation) {
		// TaggingLookupCall runs the delete by type and id from deleteByTypeAdapter.
		return b5.f.b(database, new app.articles2.TaggingLookupCall(this, type, id), continuation);
	}

	@Override
	public Object delete(entities.EventRecord event, TaggingDaoFrame continuation) {
		return b5.f.b(database, new app.articles2.TaggingDeleteCall(this, event), continuation);
	}

	@Override
	public Object getLatest(TaggingDaoFrame continuation) {
		// Reads only the row with the highest timestamp.
		b5.g0_2 query = b5.g0_2.c(0, "SELECT * FROM DBTaggingInfo ORDER BY timestamp DESC LIMIT 1");
		return b5.f.c(database, true, new CancellationSignal(), new EventLoader(this, query), continuation);
	}

	@Override
	public Object store(String type, String id, TaggingInfo record, mw.d_2<? super hw.y_2> continuation) {
		// runs the inherited implementation inside a database transaction
		uw.l_2<mw.d_2, Object> block = next -> super.store(type, id, record, next);
		return b5.e0_2.b(database, block, continuation);
	}

	@Override
	public Object insert(entities.EventRecord event, mw.d_2<? super hw.y_2> continuation) {
		return b5.f.b(database, new Callable() {
			@Override
			public Object call() {
				b5.b0_2 __db = database;
				// r is reached only when the insert returns normally. m runs in finally even if
				// the insert throws.
				__db.c();
				try {
					insertAdapter.e(event);
					__db.r();
					return hw.y_2.a;
				} finally {
					__db.m();
				}
			}
		}, continuation);
	}

	@Override
	public Object runInTransaction(TaggingTransactionFrame continuation) {
		// Runs RepoBindingFunction through the same b5.e0_2.b wrapper that store uses.
		return b5.e0_2.b(database, new app.articles2.RepoBindingFunction(this), continuation);
	}
}
