/*
 * Coroutine body that decides whether the article header is shown and stores the answer in
 * HeaderState.visible. It compares the scroll position plus the tabIndex$delegate value against
 * the header height plus the tabIndex value. create copies the captured states into a new instance
 * and invoke runs it at once, so each run uses current values.
 */
package app.article;

import kotlinx.coroutines.CoroutineScope;

import n0.f3_2;
import n0.n1_2;

import u.y2_2;

@ow.e_2(c = "com.gardenor.food.article.full.ArticleKt$ArticlePageContent$1$2$1", f = "Article.kt", l = {}, m = "invokeSuspend")
/* compiled from: Article.kt */
public final class HeaderVisibilityEffect extends ow.i_2 implements uw.p_2 {
	public final HeaderState $headerState;
	public final n1_2<Float> $heightState;
	public final f3_2<Integer> $tabIndex$delegate;
	public final y2_2 $scrollState;
	public final n1_2<Integer> $tabIndex;

	public HeaderVisibilityEffect(HeaderState headerState, y2_2 scrollState, n1_2<Integer> tabIndex, f3_2<Integer> tabIndex$delegate, n1_2<Float> heightState, mw.d_2<? super HeaderVisibilityEffect> continuation) {
		super(2, (mw.d_2) continuation);
		this.$tabIndex$delegate = tabIndex$delegate;
		this.$tabIndex = tabIndex;
		this.$heightState = heightState;
		this.$scrollState = scrollState;
		this.$headerState = headerState;
	}

	@Override
	public final mw.d_2<hw.y_2> create(Object obj, mw.d_2<?> continuation) {
		return (mw.d_2<hw.y_2>) (mw.d_2) new HeaderVisibilityEffect($headerState, $scrollState, $tabIndex, $tabIndex$delegate, $heightState, (mw.d_2) continuation);
	}

	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((HeaderVisibilityEffect) (Object) create((CoroutineScope) coroutineScope, (mw.d_2) continuation)).invokeSuspend(hw.y_2.a);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		boolean visible;
		ch.a_2.W(obj);
		// A tabIndex of 0 always hides the header, whatever the scroll position.
		if (((Number) $tabIndex.getValue()).intValue() == 0) {
			visible = false;
		} else if ($scrollState.f() + ((Number) $tabIndex$delegate.getValue()).intValue()
				> ((Number) $heightState.getValue()).floatValue() + ((Number) $tabIndex.getValue()).intValue()) {
			// Example: height 200, tabIndex 50, delegate 30. Scroll 221 gives 251 > 250, so the
			// header is visible. Scroll 220 gives 250, which is not strictly greater, so it stays
			// hidden.
			visible = true;
		} else {
			visible = false;
		}
		$headerState.visible.setValue(Boolean.valueOf(visible));
		return hw.y_2.a;
	}
}
