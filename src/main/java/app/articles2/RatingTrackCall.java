package app.articles2;

import com.google.android.gms.internal.ads.dg0;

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
		StringBuilder sb = androidx.activity.result.d_2.b("UPDATE RecipeRating SET tracked = ? WHERE recipeId in (");
		// Placeholder 1 holds the flag, so ids bind from index 2. For example, three ids use
		// indexes 2, 3 and 4.
		dg0.e(sb, recipeIds.length);
		sb.append(")");

		String sql = sb.toString();
		f5.f statement = dao.database.d(sql);
		// tracked is always true here, so 1 is bound.
		statement.i1(1, tracked ? 1 : 0);

		int i = 2;
		for (long recipeId : recipeIds) {
			statement.i1(i, recipeId);
			i++;
		}

		// The statement is built and bound before c(), so only Q() runs between c() and m().
		dao.database.c();

		try {
			statement.Q();
			dao.database.r();
			return hw.y_2.a;
		} finally {
			dao.database.m();
		}
	}
}
