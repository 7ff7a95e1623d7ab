/*
 * Ten plain constants with no fields or behaviour.
 */
package app.deeplink;

public enum DeeplinkTarget2 {
    BROWSER,
    APP_INDEXING,
    NOTIF,
    TIMER,
    ARTICLE,
    RECIPE,
    BRAND_CHANNEL,
    INTERNAL,
    SHARE,
    SHORTCUT;

    DeeplinkTarget2() {
    }
}
