/*
 * Marks a set of recipe ratings as tracked, using one UPDATE whose IN list has one placeholder per
 * id.
 */
package app.articles2;

import java.util.concurrent.Callable;

public final class RatingTrackCall implements Callable {
	public final RecipeDaoImpl dao;
	public final long[] recipeIds;
	public final boolean tracked;

	public RatingTrackCall(RecipeDaoImpl dao, long[] recipeIds) {
		this.dao = dao;
		this.recipeIds = recipeIds;
		this.tracked = true;
	}

	public Object call() {
		StringBuilder sb = androidx.room.util.StringUtil.newStringBuilder();
		sb.append("UPDATE RecipeRating SET tracked = ? WHERE recipeId in (");
		// The id placeholders follow the one for the tracked flag. For ids {4, 8} the SQL ends "in
		// (?,?)", and 1, 4 and 8 are bound at indexes 1, 2 and 3.
		androidx.room.util.StringUtil.appendPlaceholders(sb, recipeIds.length);
		sb.append(")");

		String sql = sb.toString();
		androidx.sqlite.db.SupportSQLiteStatement statement = dao.database.compileStatement(sql);
		// The only constructor always sets tracked to true, so index 1 is always bound to 1.
		statement.bindLong(1, tracked ? 1 : 0);

		int i = 2;
		for (long recipeId : recipeIds) {
			statement.bindLong(i, recipeId);
			i++;
		}

		// The statement is built and bound before the transaction begins, so only the update runs
		// inside it.
		dao.database.beginTransaction();

		try {
			statement.executeUpdateDelete();
			dao.database.setTransactionSuccessful();
			return kotlin.Unit.INSTANCE;
		} finally {
			dao.database.endTransaction();
		}
	}
}
