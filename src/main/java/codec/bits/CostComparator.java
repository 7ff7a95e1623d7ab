/*
 * Sorts candidates by ascending bitCost, so the cheapest comes first.
 */
package codec.bits;

import java.util.Comparator;

public final class CostComparator implements Comparator<Candidate> {
	@Override public final int compare(Candidate a, Candidate b) {
		return a.bitCost - b.bitCost;
	}

}
