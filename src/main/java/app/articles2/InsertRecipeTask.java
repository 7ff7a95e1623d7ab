package app.articles2;

import androidx.room.RoomDatabase;
import com.gardenor.food.model.Recipe;
import kotlin.Unit;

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
    final RoomDatabase __db = owner._db;
    __db.beginTransaction();
    try {
      owner.recipeInsertAdapter.insert(recipe);
      // Runs only after insert(recipe) returns without throwing; endTransaction() in the finally
      // runs on both paths, so every beginTransaction() is paired.
      __db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db.endTransaction();
    }
  }
}
