/*
 * Stores the locals of a suspended banner-loading call in RecipeViewModel: a banner list, a
 * position in it and a Mutex. On resume it re-enters fillBanners with itself.
 */
package app.recipe2;

import com.gardenor.food.recipe.full.RecipeViewModel;

import java.util.List;

import kotlinx.coroutines.sync.Mutex;
import coroutineimpl.ContinuationImpl;
import coroutineimpl.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
   c = "com.gardenor.food.recipe.full.RecipeViewModel",
   f = "RecipeViewModel.kt",
   l = {928, 929, 1206, 937},
   m = "loadHeaderBanners"
)
public final class LoadHeaderBannersContinuation extends ContinuationImpl {
   public Object pendingBanner;
   public List banners;
   public Mutex mutex;
   public int index;
   public Object result;
   public int label;
   public final RecipeViewModel owner;

   public LoadHeaderBannersContinuation(RecipeViewModel owner, Continuation<? super LoadHeaderBannersContinuation> completion) {
      super((Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Saves the resumed value, then sets label's sign bit without touching the lower bits that
      // mark the resume point.
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return RecipeViewModel.access$fillBanners(this.owner, 0, this);
   }
}
