package app.articles2;

import b5.b0_2;
import com.gardenor.food.model.Article;
import hw.y_2;

import java.util.concurrent.Callable;

public final class InsertArticleTask implements Callable {
  public InsertArticleTask(final ArticleDao2 owner, final Article article) {
    this.owner = owner;
    this.article = article;
  }

  public final ArticleDao2 owner;

  public final Article article;

  @Override
  public final Object call() {
    final b0_2 __db = owner._db;
    __db.c();
    try {
      owner.articlePartInserter.e(article);
      // Skipped when e(article) throws; m() in the finally runs on both paths, pairing every c()
      // call.
      __db.r();
      return y_2.a;
    } finally {
      __db.m();
    }
  }
}
