/*
 * Orders product entries by the position that the ProductOrdering's rule list gives each entry's
 * id. Each entry takes the first rule whose targetId matches, an entry with no rule gets -1, and
 * the two positions go to ch.a_2.r.
 */
package app.articles2;

import java.util.Comparator;

public final class SortOrderComparator<T> implements Comparator<entities.DaldaLorProductEntry> {
	public final entities.ProductOrdering order;

	public SortOrderComparator(entities.ProductOrdering order) {
		this.order = order;
	}

	@Override
	public int compare(entities.DaldaLorProductEntry entry1, entities.DaldaLorProductEntry entry2) {
		entities.RequestPageOrder rule_lhs = null, rule_rhs = null;

		for (entities.RequestPageOrder candidate : this.order.orders) {
			if (candidate.targetId == entry1.id) {
				rule_lhs = candidate;
				break;
			}
		}

		for (entities.RequestPageOrder candidate : this.order.orders) {
			if (candidate.targetId == entry2.id) {
				rule_rhs = candidate;
				break;
			}
		}

		int ord_lhs = (rule_lhs != null) ? rule_lhs.position : -1;
		int ord_rhs = (rule_rhs != null) ? rule_rhs.position : -1;

		return ch.a_2.r(ord_lhs, ord_rhs);
	}
}
