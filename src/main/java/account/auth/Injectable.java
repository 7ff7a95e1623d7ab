/*
 * Single-method contract that a fragment's component fulfils to inject it once.
 */
package account.auth;

public interface Injectable {

    void inject();
}
