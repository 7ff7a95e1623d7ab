package app.deeplink;

import iw.b0_2;

public final class DeeplinkPatterns {
    /**
     * Matches optional leading digits, a dash, then text containing a dot, such as "12-name.ext"
     * or "-a.b".
     */
    public static final kz.f pattern = new kz.f("^([0-9]*)-.*\\..*$");
    public static final b0_2 fallbackSpec = b0_2.a;
}
