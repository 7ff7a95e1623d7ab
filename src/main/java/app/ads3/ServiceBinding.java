package app.ads3;

import com.google.android.gms.internal.ads.kf0;

import wy.l_2;

/**
 * Pairs a provider with a config.
 */
public final class ServiceBinding {
    /**
     * The configuration
     */
    public final kf0 adsConfig;

    /**
     * The provider
     */
    public final l_2 provider;

    /**
     * Creates the binding between the config and its provider
     *
     * @param provider the provider to bind to
     * @param adsConfig the config to bind to
     */
    public ServiceBinding(l_2 provider, kf0 adsConfig) {
        // The parameters come in the order provider, config, which differs from the field order;
        // callers must pass the provider first.
        this.provider = provider;
        this.adsConfig = adsConfig;
    }
}
