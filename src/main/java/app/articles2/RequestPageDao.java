/*
 * Declares the suspending operations on cached RequestPage rows and their orders. Each takes a
 * continuation and returns Object, which carries either the result or the suspension marker.
 * savePage is the one concrete method.
 */
package app.articles2;

import com.gardenor.food.store.PagedRequestKey;

import wq.RequestPage;

import java.time.Instant;

import java.util.ArrayList;

public abstract class RequestPageDao {
    public abstract Object insertPageOrders(ArrayList orders, kotlin.coroutines.Continuation continuation);

    public abstract Object insertRequestPage(RequestPage requestPage, kotlin.coroutines.Continuation continuation);

    public abstract Object deleteByKeyAndPage(String type, String key, int pageNumber, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    public abstract Object deleteByKey(String type, String key, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    public abstract Object deleteByType(String type, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    public abstract Object deleteOlderThan(String type, Instant olderThan, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * Removes the stored rows for the key's type, key and page number through deleteByKeyAndPage.
     * It inserts nothing itself.
     */
    public final Object savePage(PagedRequestKey pagedRequestKey, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        String type = pagedRequestKey.getType();
        int page = pagedRequestKey.getPageNumber();
        Object deleteByKeyAndPage = deleteByKeyAndPage(type, pagedRequestKey.getKey(), page, continuation);
        // If the delete suspended, the COROUTINE_SUSPENDED marker must be passed up unchanged so
        // the caller suspends too. Otherwise the delete has finished and Unit is the result.
        if (deleteByKeyAndPage == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return deleteByKeyAndPage;
        }
        return kotlin.Unit.INSTANCE;
    }
}
