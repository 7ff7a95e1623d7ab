/*
 * Registers a context-available listener at construction so the activity injects itself once,
 * through the activity component, as a RecipeActivity.
 */
package app.recipe2;

import app.bootstrap.ActivityComponent;
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity;
import com.gardenor.food.recipe.full.RecipeActivity;

public abstract class HiltRecipeActivity extends BaseRecipeDisplayActivity {
   public boolean injected = false;

   public HiltRecipeActivity() {
      this.addOnContextAvailableListener(new HiltRecipeContextListener(this));
   }

   @Override
   public final void inject() {
      // The flag keeps injection to one time per instance.
      if (!this.injected) {
         this.injected = true;
         ((ActivityComponent)this.generatedComponent()).injectRecipeActivity((RecipeActivity)this);
      }

   }
}
