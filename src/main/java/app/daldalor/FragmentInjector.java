/*
 * Injection hook that HiltListFragment calls once, on first attach.
 */
package app.daldalor;

public interface FragmentInjector {
    void inject();
}
