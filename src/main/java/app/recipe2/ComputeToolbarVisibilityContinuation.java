/*
 * Stores the progress of a suspended RecipeFragment call; resuming re-enters
 * computeToolbarVisibility through its accessor, with this object as the continuation.
 */
package app.recipe2;

import com.gardenor.food.recipe.full.RecipeFragment;

import coroutineimpl.ContinuationImpl;
import coroutineimpl.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
   c = "com.gardenor.food.recipe.full.RecipeFragment",
   f = "RecipeFragment.kt",
   l = {605},
   m = "computeToolbarVisibility"
)
public final class ComputeToolbarVisibilityContinuation extends ContinuationImpl {
   public RecipeFragment fragment;
   public Object result;
   public int label;
   public final RecipeFragment owner;

   public ComputeToolbarVisibilityContinuation(RecipeFragment owner, Continuation<? super ComputeToolbarVisibilityContinuation> completion) {
      super((Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Saves the resumed value and sets label's sign bit, leaving its lower bits, the resume
      // point, as they were.
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return RecipeFragment.access$computeToolbarVisibility(this.owner, null, this);
   }
}
