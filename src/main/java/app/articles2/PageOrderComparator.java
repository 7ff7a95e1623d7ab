/*
 * Compares two ArticleItem values by the order stored in the RequestPageOrder entries of a cached
 * ArticleListResponse, so a list of items can be sorted into saved page order.
 */
package app.articles2;

import wq.ArticleItem;
import wq.ArticleListResponse;
import wq.RequestPageOrder;

import java.util.Comparator;
import java.util.Iterator;

/* Orders items by their saved position in the page; items without one get -1. */
public final class PageOrderComparator<T> implements Comparator {
    /**
     * Read on every compare, so changes to its orders list alter the result of later comparisons.
     */
    public final ArticleListResponse pageCache;

    public PageOrderComparator(ArticleListResponse articleListResponse) {
        this.pageCache = articleListResponse;
    }

    @Override
    public final int compare(Object first, Object second) {
        ArticleItem firstItem = (ArticleItem) first;
        ArticleListResponse pageCache = this.pageCache;
        // Linear scan in which the first order whose resultId equals the article id wins. Each
        // compare scans orders twice.
        Iterator iterator = ((Iterable) pageCache.orders).iterator();
        Object firstMatch;
        do {
            if (!iterator.hasNext()) {
                firstMatch = null;
                break;
            }
            firstMatch = iterator.next();
        } while (((RequestPageOrder) firstMatch).resultId != firstItem.article.getId());
        RequestPageOrder firstOrder = (RequestPageOrder) firstMatch;
        // Example: orders holds (resultId 7, order 2) and (resultId 9, order 0). Comparing the
        // items for 7 and 9 gives positions 2 and 0, so the result is positive and 9 sorts first.
        // An id with no entry gets -1 and sorts ahead of every item at order 0 or more.
        Integer firstPosition = firstOrder != null ? firstOrder.order : -1;
        ArticleItem secondItem = (ArticleItem) second;
        Object secondMatch = null;
        for (Object candidate : pageCache.orders) {
            if (((RequestPageOrder) candidate).resultId == secondItem.article.getId()) {
                secondMatch = candidate;
                break;
            }
        }
        RequestPageOrder secondOrder = (RequestPageOrder) secondMatch;
        return Integer.compare(firstPosition, secondOrder != null ? secondOrder.order : -1);
    }
}
