/*
 * Compares two DaldaLor items by a number looked up for each in orders.c. The first
 * RequestPageOrder whose b equals the item's a supplies its c, and an item with no match gets -1.
 * The two numbers are handed to a_2.r, and its result is returned as is.
 */
package app.articles2;

import ch.a_2;
import com.gardenor.food.model.DaldaLor;
import entity.RequestPageOrder;
import entity.RequestPageWithItems;
import java.util.Comparator;
import java.util.Iterator;

// Orders channels by their position in the page; channels without a position get -1.
public final class DaldaLorComparator<T> implements Comparator {
    public final RequestPageWithItems orders;

    public DaldaLorComparator(RequestPageWithItems orders) {
        this.orders = orders;
    }

    @Override
    public final int compare(Object o, Object o2) {
        final DaldaLor left = (DaldaLor) o;
        final DaldaLor right = (DaldaLor) o2;

        RequestPageWithItems orders = this.orders;
        // Two separate scans of the same list run on every call, and each stops at the first
        // match, so with duplicate b values only the earliest element counts.
        Iterator leftIterator = ((Iterable) orders.c).iterator();

        RequestPageOrder leftOrder = null;
        while (leftIterator.hasNext()) {
            Object element = leftIterator.next();
            if (((RequestPageOrder) element).b == left.a) {
                leftOrder = (RequestPageOrder) element;
                break;
            }
        }

        RequestPageOrder rightOrder = null;
        Iterator rightIterator = orders.c.iterator();

        while (rightIterator.hasNext()) {
            Object element = rightIterator.next();
            if (((RequestPageOrder) element).b == right.a) {
                rightOrder = (RequestPageOrder) element;
                break;
            }
        }

        // Example: left matches an element with c = 0 and right matches nothing, so the keys are 0
        // and -1.
        Integer orderLeft = leftOrder != null ? leftOrder.c : -1;
        Integer orderRight = rightOrder != null ? rightOrder.c : -1;

        return a_2.r(orderLeft, orderRight);
    }
}
