/*
 * Passes one LightRecipe to the owner's lightRecipeInsertAdapter between the owner _db's c() and
 * m() calls, then returns y_2.a.
 */
package app.articles2;

import b5.b0_2;
import com.gardenor.food.model.LightRecipe;
import hw.y_2;

import java.util.concurrent.Callable;

public final class InsertLightRecipeTask implements Callable {
  public InsertLightRecipeTask(final RecipeDaoImpl owner, final LightRecipe recipe) {
    this.owner = owner;
    this.recipe = recipe;
  }

  public final RecipeDaoImpl owner;

  public final LightRecipe recipe;

  @Override
  public final Object call() {
    final b0_2 __db = owner._db;
    __db.c();
    try {
      owner.lightRecipeInsertAdapter.e(recipe);
      // Skipped if e(recipe) throws; m() in the finally still runs.
      __db.r();
      return y_2.a;
    } finally {
      __db.m();
    }
  }
}
