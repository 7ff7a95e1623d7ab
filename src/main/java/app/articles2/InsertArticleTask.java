package app.articles2;

import androidx.room.RoomDatabase;
import com.gardenor.food.model.Article;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertArticleTask implements Callable {
  public InsertArticleTask(final ArticleDaoImpl owner, final Article article) {
    this.owner = owner;
    this.article = article;
  }

  public final ArticleDaoImpl owner;

  public final Article article;

  @Override
  public final Object call() {
    final RoomDatabase __db = owner.__db;
    __db.beginTransaction();
    try {
      owner.articleInsertAdapter.insert(article);
      // Skipped when insert(article) throws; endTransaction() in the finally runs on both paths,
      // pairing every beginTransaction() call.
      __db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db.endTransaction();
    }
  }
}
