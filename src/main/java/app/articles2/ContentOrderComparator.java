/*
 * Compares two LightRecipeWithUser items by a number looked up for each in the RequestPageOrder
 * list held in orders.c. Each lookup scans that list from the start and stops at the first element
 * whose b equals the item's a.a, then takes that element's c. An item with no match gets -1. The
 * two numbers are passed to a_2.r, and its result is returned unchanged.
 */
package app.articles2;

import ch.a_2;
import entity.LightRecipeWithUser;
import entity.RecipeRequestPageWithItems;
import entity.RequestPageOrder;
import java.util.Comparator;
import java.util.Iterator;

// Orders recipes by their position in the page; recipes without a position get -1.
public final class ContentOrderComparator<T> implements Comparator {
    public final RecipeRequestPageWithItems orders;

    public ContentOrderComparator(RecipeRequestPageWithItems orders) {
        this.orders = orders;
    }

    @Override
    public final int compare(Object o, Object o2) {
        final LightRecipeWithUser left = (LightRecipeWithUser) o;
        final LightRecipeWithUser right = (LightRecipeWithUser) o2;

        RecipeRequestPageWithItems orders = this.orders;
        // Both scans are linear and run again on every call, so sorting many items walks the list
        // twice per comparison.
        Iterator leftIterator = ((Iterable) orders.c).iterator();

        RequestPageOrder leftOrder = null;
        while (leftIterator.hasNext()) {
            Object element = leftIterator.next();
            if (((RequestPageOrder) element).b == left.a.a) {
                leftOrder = (RequestPageOrder) element;
                break;
            }
        }

        RequestPageOrder rightOrder = null;
        Iterator rightIterator = orders.c.iterator();

        while (rightIterator.hasNext()) {
            Object element = rightIterator.next();
            if (((RequestPageOrder) element).b == right.a.a) {
                rightOrder = (RequestPageOrder) element;
                break;
            }
        }

        // Example: left has no matching entry and right matches an element with c = 3, giving -1
        // and 3. Two unmatched items both get -1.
        Integer orderLeft = leftOrder != null ? leftOrder.c : -1;
        Integer orderRight = rightOrder != null ? rightOrder.c : -1;

        return a_2.r(orderLeft, orderRight);
    }
}
