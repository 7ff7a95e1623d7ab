/*
 * Two constants, WEB and DEEPLINK, with no fields or behaviour.
 */
package app.deeplink;

public enum DeeplinkKind {
    WEB,
    DEEPLINK;

    DeeplinkKind() {
    }
}
