package app.articles2;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertNoteItemsTask implements Callable {
    public final PageDaoImpl dao;
    public final List items;

    public InsertNoteItemsTask(PageDaoImpl pageDaoImpl, List list) {
        this.dao = pageDaoImpl;
        this.items = list;
    }

    /**
     * Writes through pagePartArticleCrossRefInsert; a throwing write skips r() but still reaches
     * m() in finally.
     */
    @Override
    public final Object call() {
        PageDaoImpl pageDaoImpl = this.dao;
        b5.b0_2 db = pageDaoImpl.__db;
        db.c();
        try {
            pageDaoImpl.pagePartArticleCrossRefInsert.f(items);
            db.r();
            return hw.y_2.a;
        } finally {
            db.m();
        }
    }
}
