/*
 * Runs one-time injection for a HiltComponentActivity once its context is available.
 * HiltComponentActivity registers this listener in its constructor. The callback sets the
 * activity's injected flag, casts the generated component to ArticleEntryPoint and calls inject.
 */
package app.article;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.gardenor.food.article.full.ArticleActivity;

public final class ActivityInjectListener implements OnContextAvailableListener {
	public final HiltComponentActivity activity;

	public ActivityInjectListener(HiltComponentActivity savedState) {
		this.activity = savedState;
	}

	@Override
	public final void onContextAvailable(Context context) {
		HiltComponentActivity hiltActivity = this.activity;
		// The injected flag turns repeat callbacks into no-ops, so inject runs at most once per
		// activity instance.
		if (!hiltActivity.injected) {
			hiltActivity.injected = true;
			ArticleEntryPoint entryPoint = (ArticleEntryPoint) hiltActivity.generatedComponent();
			ArticleActivity articleActivity = (ArticleActivity) hiltActivity;
			entryPoint.inject();
		}
	}
}
