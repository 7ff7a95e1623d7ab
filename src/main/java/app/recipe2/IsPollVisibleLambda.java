/*
 * Combines a lower and an upper section bound with the poll status into a Boolean. It is true only
 * when POLL falls within both bounds, inclusive, and a status is present.
 */
package app.recipe2;

import coroutineimpl.DebugMetadata;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation;
import functions.Function4;
import polls.PollController;
import stdlib.Unit;
import support.Checks;

@DebugMetadata(
   c = "com.gardenor.food.recipe.full.RecipeViewModel$isPollVisible$1",
   f = "RecipeViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class IsPollVisibleLambda extends SuspendLambda implements Function4 {
   public RecipeSection lowerSection;
   public RecipeSection upperSection;
   public PollController.Status pollState;

   public IsPollVisibleLambda(Continuation<? super IsPollVisibleLambda> completion) {
      super(4, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
      RecipeSection lowerSection = (RecipeSection) p1;
      RecipeSection upperSection = (RecipeSection) p2;
      PollController.Status pollState = (PollController.Status) p3;
      Continuation completion = (Continuation) p4;
      IsPollVisibleLambda lambda = new IsPollVisibleLambda(completion);
      lambda.lowerSection = lowerSection;
      lambda.upperSection = upperSection;
      lambda.pollState = pollState;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Checks.throwOnFailure($result);
      RecipeSection lowerSection = this.lowerSection;
      RecipeSection upperSection = this.upperSection;
      // The poll is visible when its section lies between the two bounds.
      boolean inRange;
      // Comparison uses declaration order. Lower INGREDIENT and upper STEP bracket POLL, so
      // inRange is true; bounds PREPARATION and STEP exclude it. A null bound gives false.
      if (lowerSection != null && upperSection != null && (RecipeSection.POLL.compareTo(lowerSection) >= 0 && RecipeSection.POLL.compareTo(upperSection) <= 0)) {
         inRange = true;
      } else {
         inRange = false;
      }

      PollController.Status pollState = this.pollState;
      // A null status hides the poll even when it is in range.
      return inRange && pollState != null;
   }
}
