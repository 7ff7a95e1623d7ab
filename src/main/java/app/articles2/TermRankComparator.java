/*
 * Compares two LightRecipeWithUser objects by finding each recipe's id in the ranking's orders
 * list and returning ch.a_2.r of the two positions found, where a recipe with no entry uses -1.
 */
package app.articles2;

import entity.LightRecipeWithUser;
import entity.RequestPageOrder;
import entity.SearchCategoryWithOrders;

import java.util.Comparator;
import java.util.Iterator;

// Orders recipes by their position in the ranking; recipes without a position count as -1.
public final class TermRankComparator<T> implements Comparator {
  public TermRankComparator(final SearchCategoryWithOrders ranking) {
    this.ranking = ranking;
  }

  public final SearchCategoryWithOrders ranking;

  @Override
  public final int compare(Object t, Object t1) {
    LightRecipeWithUser first = (LightRecipeWithUser) t;
    SearchCategoryWithOrders ranking = this.ranking;
    // Linear search: the loop stops at the first order whose recipeId equals the first recipe's
    // id, or ends with firstMatch null once the list runs out. An empty orders list gives null at
    // once.
    Iterator iterator = ((Iterable) ranking.orders).iterator();
    Object secondMatch;
    Object firstMatch;
    do {
      boolean hasNext = iterator.hasNext();
      secondMatch = null;
      if (!hasNext) {
        firstMatch = null;
        break;
      }
      firstMatch = iterator.next();
    } while (((RequestPageOrder) firstMatch).recipeId != first.recipe.id);

    RequestPageOrder firstOrder = (RequestPageOrder) firstMatch;
    int missingPosition = -1;
    // Example: with orders [(recipeId 7, position 2)], recipe 7 gets 2 and recipe 9 gets -1.
    Integer order = firstOrder != null ? firstOrder.position : -1;

    LightRecipeWithUser second = (LightRecipeWithUser) t1;
    // The same first-match search for the second recipe, so a duplicated recipeId resolves to its
    // earliest order in the list.
    for (Object candidate : ranking.orders) {
      if (((RequestPageOrder) candidate).recipeId == second.recipe.id) {
        secondMatch = candidate;
        break;
      }
    }

    RequestPageOrder secondOrder = (RequestPageOrder) secondMatch;
    // The ranking is searched again on every compare, so each call costs up to two passes over
    // orders.
    return ch.a_2.r(order, secondOrder != null ? secondOrder.position : missingPosition);
  }
}
