/*
 * Reduces two optional sections to the one declared later in RecipeSection, treating null as lower
 * than any section.
 */
package app.recipe2;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(
   c = "com.gardenor.food.recipe.full.RecipeViewModel$maxVisitedTaggableSection$2",
   f = "RecipeViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class MaxVisitedTaggableSectionLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public RecipeSection section;
   public RecipeSection otherSection;

   public MaxVisitedTaggableSectionLambda(Continuation<? super MaxVisitedTaggableSectionLambda> completion) {
      super(3, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object section, Object otherSection, Object completion) {
      MaxVisitedTaggableSectionLambda lambda = new MaxVisitedTaggableSectionLambda((Continuation) completion);
      lambda.section = (RecipeSection) section;
      lambda.otherSection = (RecipeSection) otherSection;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      RecipeSection section = this.section;
      RecipeSection otherSection = this.otherSection;
      RecipeSection max;
      // Ties keep section, and a null section yields otherSection, which may also be null.
      // Example: section POLL and otherSection STEP gives STEP, since STEP is declared after POLL.
      if (section != null && (otherSection == null || section.compareTo(otherSection) >= 0)) {
         max = section;
      } else {
         max = otherSection;
      }

      return max;
   }
}
