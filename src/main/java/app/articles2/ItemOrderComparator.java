/*
 * Orders article items by the position that response.orders gives each item's id, for use in a
 * sort. Each item takes the first rule whose targetId matches, and an item with no rule gets -1.
 */
package app.articles2;

import java.util.Comparator;
import java.util.Iterator;

public final class ItemOrderComparator<T> implements Comparator<entities.ArticleItem> {
	public final entities.ArticleListResponse response;

	public ItemOrderComparator(entities.ArticleListResponse response) {
		this.response = response;
	}

	@Override
	public int compare(entities.ArticleItem item1, entities.ArticleItem item2) {
		entities.RequestPageOrder rule_lhs = null, rule_rhs = null;

		Iterator it = ((Iterable) response.orders).iterator();
		while (it.hasNext()) {
			Object next = it.next();
			if (((entities.RequestPageOrder) next).targetId == item1.item.id) {
				rule_lhs = (entities.RequestPageOrder) next;
				break;
			}
		}

		it = ((Iterable) response.orders).iterator();
		while (it.hasNext()) {
			Object next = it.next();
			if (((entities.RequestPageOrder) next).targetId == item2.item.id) {
				rule_rhs = (entities.RequestPageOrder) next;
				break;
			}
		}

		// Example: orders hold target 7 at position 2 and target 9 at 0. Item ids 7 and 5 give
		// ord_lhs 2 and ord_rhs -1, and both values go to ch.a_2.r.
		int ord_lhs = (rule_lhs != null) ? rule_lhs.position : -1;
		int ord_rhs = (rule_rhs != null) ? rule_rhs.position : -1;

		return ch.a_2.r(ord_lhs, ord_rhs);
	}
}
