/*
 * Filters the poll status against a refreshing flag, returning either the status to show or null.
 */
package app.recipe2;

import coroutineimpl.DebugMetadata;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation;
import functions.Function3;
import polls.PollController;
import stdlib.Unit;
import support.Checks;

@DebugMetadata(
   c = "com.gardenor.food.recipe.full.RecipeViewModel$pollStatus$1",
   f = "RecipeViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class PollStatusLambda extends SuspendLambda implements Function3 {
   public PollController.Status pollState;
   public boolean refreshing;

   public PollStatusLambda(Continuation<? super PollStatusLambda> completion) {
      super(3, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      PollController.Status pollState = (PollController.Status) p1;
      // The Boolean argument is unboxed here, so it must not be null.
      boolean refreshing = (Boolean) p2;
      Continuation completion = (Continuation) p3;
      PollStatusLambda lambda = new PollStatusLambda(completion);
      lambda.pollState = pollState;
      lambda.refreshing = refreshing;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Checks.throwOnFailure($result);
      PollController.Status pollState = this.pollState;
      boolean refreshing = this.refreshing;
      // Hidden always gives null, and Shown is always passed through. Any other status passes only
      // while refreshing. A null status yields null either way.
      return pollState instanceof PollController.Status.Hidden || (!(pollState instanceof PollController.Status.Shown) && !refreshing) ? null : pollState;
   }
}
