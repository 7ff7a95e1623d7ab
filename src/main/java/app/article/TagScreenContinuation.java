/*
 * Continuation state for ArticleViewModel.tagScreen. It holds the view model, a saved local in
 * L$0, the resume result and label. On resume, invokeSuspend stores the result, sets the label's
 * sign bit and calls tagScreen again with itself.
 */
package app.article;

import com.gardenor.food.article.full.ArticleViewModel;

@ow.e_2(c = "com.gardenor.food.article.full.ArticleViewModel", f = "ArticleViewModel.kt", l = {233}, m = "tagScreen")
/* compiled from: ArticleViewModel.kt */
public final class TagScreenContinuation extends ow.c_2 {
	public ArticleViewModel L$0;
	public int label;
	public Object result;
	public final ArticleViewModel this$0;

	public TagScreenContinuation(ArticleViewModel articleViewModel, mw.d_2<? super TagScreenContinuation> continuation) {
		super((mw.d_2) continuation);
		this.this$0 = articleViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return ArticleViewModel.tagScreen(this.this$0, this);
	}
}
