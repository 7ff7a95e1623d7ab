/*
 * Maps a list position to the recipe section of the row there, using the view type of the
 * Container at that index.
 */
package app.recipe2;

import java.util.List;

import app.list2.Container;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(
   c = "com.gardenor.food.recipe.full.RecipeViewModel$toSection$1",
   f = "RecipeViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ToSectionLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public int index;
   public List items;

   public ToSectionLambda(Continuation<? super ToSectionLambda> completion) {
      super(3, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object index, Object items, Object completion) {
      ToSectionLambda lambda = new ToSectionLambda((Continuation) completion);
      // The index arrives boxed as any Number and is narrowed to int.
      lambda.index = ((Number) index).intValue();
      lambda.items = (List) items;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      // getOrNull gives null for a negative or too-large index, so an empty list always yields
      // null.
      Container container = (Container)CollectionsKt.getOrNull(this.items, this.index);
      RecipeSection section;
      if (container != null) {
         // SparseArray.get returns null for a type that no section registered. Example: a row of
         // type recipe_step_view_type maps to STEP.
         section = RecipeSection.sectionsByViewType.get(container.getType());
      } else {
         section = null;
      }

      return section;
   }
}
