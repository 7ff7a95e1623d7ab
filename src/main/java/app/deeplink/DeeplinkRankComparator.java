/*
 * Raw Comparator that orders DeeplinkEntry objects by their rank field, taking Object arguments.
 */
package app.deeplink;

import com.gardenor.food.deeplink.DeeplinkEntry;

import java.util.Comparator;

/**
 * Orders deeplink entries by their rank.
 */
public final class DeeplinkRankComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Any other element type throws ClassCastException here; the two ranks are compared by
        // ch.a_2.r.
        return ch.a_2.r(((DeeplinkEntry) first).rank, ((DeeplinkEntry) second).rank);
    }
}
