/*
 * Stores the progress of a suspended RecipeViewModel call and, when resumed, re-enters tagScreen
 * through its accessor with itself as the continuation.
 */
package app.recipe2;

import com.gardenor.food.recipe.full.RecipeViewModel;

import coroutineimpl.ContinuationImpl;
import coroutineimpl.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
   c = "com.gardenor.food.recipe.full.RecipeViewModel",
   f = "RecipeViewModel.kt",
   l = {1039},
   m = "tagScreen"
)
public final class TagScreenContinuation extends ContinuationImpl {
   public RecipeViewModel viewModel;
   public Object result;
   public int label;
   public final RecipeViewModel owner;

   public TagScreenContinuation(RecipeViewModel owner, Continuation<? super TagScreenContinuation> completion) {
      super((Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Saves the resumed value and sets label's sign bit; the lower bits, the resume point, stay
      // as they were.
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return RecipeViewModel.access$tagScreen(this.owner, this);
   }
}
