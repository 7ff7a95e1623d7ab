package app.articles2;

import hw.y_2;
import java.util.List;
import java.util.concurrent.Callable;

public final class ItemInsertTask implements Callable {
    public final ArticleDao2 repository;
    public final List items;

    public ItemInsertTask(ArticleDao2 repository, List items) {
        this.repository = repository;
        this.items = items;
    }

    @Override
    public final Object call() {
        this.repository.database.c();
        try {
            // All items go through articleInserter in one call. The following call is skipped when
            // the write throws, but the finally call still runs.
            this.repository.articleInserter.f(this.items);
            this.repository.database.r();
            return y_2.a;
        } finally {
            this.repository.database.m();
        }
    }
}
