/*
 * Holds two constants. pattern matches a string that starts with zero or more digits and a hyphen
 * and contains a dot after it; "12-a.b" captures "12". fallbackSpec is an empty list.
 */
package app.deeplink;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public final class DeeplinkPatterns {
    public static final Regex pattern = new Regex("^([0-9]*)-.*\\..*$");
    public static final List<Object> fallbackSpec = CollectionsKt.emptyList();
}
