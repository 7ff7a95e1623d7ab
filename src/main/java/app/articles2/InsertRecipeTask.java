package app.articles2;

import b5.b0_2;
import com.gardenor.food.model.Recipe;
import hw.y_2;

import java.util.concurrent.Callable;

public final class InsertRecipeTask implements Callable {
  public InsertRecipeTask(final RecipeDaoImpl owner, final Recipe recipe) {
    this.owner = owner;
    this.recipe = recipe;
  }

  public final RecipeDaoImpl owner;

  public final Recipe recipe;

  @Override
  public final Object call() {
    final b0_2 __db = owner._db;
    __db.c();
    try {
      owner.recipeInsertAdapter.e(recipe);
      // Runs only after e(recipe) returns without throwing; m() in the finally runs on both paths,
      // so every c() is paired.
      __db.r();
      return y_2.a;
    } finally {
      __db.m();
    }
  }
}
