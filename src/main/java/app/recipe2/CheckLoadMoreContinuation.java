/*
 * Stores the locals and progress of a suspended RecipeViewModel call so it can continue later; on
 * resume it re-enters loadAdsForRows with itself.
 */
package app.recipe2;

import com.gardenor.food.recipe.full.RecipeViewModel;

import coroutineimpl.ContinuationImpl;
import coroutineimpl.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
   c = "com.gardenor.food.recipe.full.RecipeViewModel",
   f = "RecipeViewModel.kt",
   l = {706, 717},
   m = "checkLoadMore"
)
public final class CheckLoadMoreContinuation extends ContinuationImpl {
   public Object pending;
   public RecipeViewModel viewModel;
   public Object result;
   public int label;
   public final RecipeViewModel owner;

   public CheckLoadMoreContinuation(RecipeViewModel owner, Continuation<? super CheckLoadMoreContinuation> completion) {
      super((Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Keeps the resumed value, then sets the sign bit of label while leaving the lower bits,
      // which hold the resume point, unchanged.
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.loadAdsForRows(0, null, this);
   }
}
