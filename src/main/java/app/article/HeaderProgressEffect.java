/*
 * Coroutine body that recomputes the header's collapse progress from the scroll position and
 * writes a value from 0 to 1 into HeaderState.progress. create builds a fresh instance over the
 * same captured states, and invoke runs it at once, so each launch reads current values.
 */
package app.article;

import kotlinx.coroutines.CoroutineScope;

import n0.n1_2;

import u.y2_2;

import com.gardenor.food.article.full.ArticleKt;

import com.google.android.gms.internal.ads.so0;

@ow.e_2(c = "com.gardenor.food.article.full.ArticleKt$ArticlePageContent$1$3$1", f = "Article.kt", l = {}, m = "invokeSuspend")
/* compiled from: Article.kt */
public final class HeaderProgressEffect extends ow.i_2 implements uw.p_2 {
	public final HeaderState $headerState;
	public final n1_2<Float> $heightState;
	public final y2_2 $scrollState;
	public final n1_2<Integer> $tabIndex;

	public HeaderProgressEffect(HeaderState headerState, y2_2 scrollState, n1_2<Integer> tabIndex, n1_2<Float> heightState, mw.d_2<? super HeaderProgressEffect> continuation) {
		super(2, (mw.d_2) continuation);
		this.$tabIndex = tabIndex;
		this.$scrollState = scrollState;
		this.$headerState = headerState;
		this.$heightState = heightState;
	}

	@Override
	public final mw.d_2<hw.y_2> create(Object obj, mw.d_2<?> continuation) {
		return (mw.d_2<hw.y_2>) (mw.d_2) new HeaderProgressEffect($headerState, $scrollState, $tabIndex, $heightState, (mw.d_2) continuation);
	}

	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((HeaderProgressEffect) (Object) create((CoroutineScope) coroutineScope, (mw.d_2) continuation)).invokeSuspend(hw.y_2.a);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		float f = 0.0f;
		ch.a_2.W(obj);
		// With tabIndex 0 the progress stays 0. Otherwise tabIndex is the distance past the header
		// height over which progress grows from 0 to 1.
		if (ArticleKt.unboxInt($tabIndex) != 0) {
			// A scroll below the height gives 0 and a scroll beyond height plus tabIndex gives 1.
			// A scroll exactly at the height falls to the ratio branch and yields 0.
			if ($scrollState.f() < ArticleKt.unboxFloat($heightState)) {
				f = 0.0f;
			} else if ($scrollState.f() > ArticleKt.unboxFloat($heightState) + ArticleKt.unboxInt($tabIndex)) {
				f = 1.0f;
			} else {
				// Example: height 200, tabIndex 100, scroll 250 gives (250 - 200) / 100 = 0.5,
				// passed to so0.n with bounds 0 and 1.
				f = so0.n((((float) $scrollState.f()) - ArticleKt.unboxFloat($heightState)) / ((float) ArticleKt.unboxInt($tabIndex)), 0.0f, 1.0f);
			}
		}
		$headerState.progress.setValue(Float.valueOf(f));
		return hw.y_2.a;
	}
}
