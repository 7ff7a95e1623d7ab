/*
 * Reads the first column of every row of a query on the favorites DAO's database into a long
 * array. The cursor is closed and query.d() is called in finally, even if reading throws.
 */
package app.articles2;

import android.database.Cursor;

import com.google.android.gms.internal.ads.xj_2;

public final class RatingIdsCall implements java.util.concurrent.Callable<long[]> {
	public final app.articles2.FavoriteDaoImpl dao;
	public final b5.g0_2 query;

	public RatingIdsCall(app.articles2.FavoriteDaoImpl dao, b5.g0_2 query) {
		this.dao = dao;
		this.query = query;
	}

	@Override
	public final long[] call() {
		b5.b0_2 database = dao.database;
		Cursor cursor = xj_2.s(database, query, false);

		long[] ids;
		try {
			// The array is sized from the row count before the loop starts, so an empty result
			// gives an empty array.
			ids = new long[cursor.getCount()];
			int i = 0;
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				ids[i] = id;
				i++;
			}
		} finally {
			cursor.close();
			query.d();
		}

		return ids;
	}
}
