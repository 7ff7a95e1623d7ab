package app.articles2;

import com.gardenor.food.store.PagedRequestKey;

import entity.RequestPage;

import j$.time.Instant;

import java.util.ArrayList;

public abstract class RequestPageDao {
    public abstract Object insertPageOrders(ArrayList orders, ow.c_2 continuation);

    public abstract Object insertRequestPage(RequestPage requestPage, ow.c_2 continuation);

    public abstract Object deleteByKeyAndPage(String type, String key, int pageNumber, mw.d_2<? super hw.y_2> continuation);

    public abstract Object deleteByKey(String type, String key, mw.d_2<? super hw.y_2> continuation);

    public abstract Object deleteByType(String type, mw.d_2<? super hw.y_2> continuation);

    public abstract Object deleteOlderThan(String type, Instant olderThan, mw.d_2<? super hw.y_2> continuation);

    /**
     * Removes the stored row matching this page's type, key and page number before returning.
     */
    public final Object savePage(PagedRequestKey pagedRequestKey, mw.d_2<? super hw.y_2> continuation) {
        String type = pagedRequestKey.type();
        int page = pagedRequestKey.pageNumber();
        Object deleteByKeyAndPage = deleteByKeyAndPage(type, pagedRequestKey.key, page, continuation);
        // A suspended result is returned as is so the caller resumes later; otherwise the delete
        // has already finished.
        if (deleteByKeyAndPage == nw.a_2.COROUTINE_SUSPENDED) {
            return deleteByKeyAndPage;
        }
        return hw.y_2.a;
    }
}
