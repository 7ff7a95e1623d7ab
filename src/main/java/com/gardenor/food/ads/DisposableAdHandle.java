package com.gardenor.food.ads;

import effects.DisposableHandle;

/**
 * A [DisposableHandle] that releases the ad container when disposed.
 */
public final class DisposableAdHandle implements DisposableHandle {

    /**
     * The container is released on dispose. It stays referenced for the handle's lifetime.
     */
    public final DfpBannerContainer2 presenter;

    public DisposableAdHandle(DfpBannerContainer2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void dispose() {
        presenter.release();
    }
}
