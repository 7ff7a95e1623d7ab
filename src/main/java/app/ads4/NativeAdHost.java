/*
 * Lets a component hand out its native ad adapter to callers.
 */
package app.ads4;

import app.nativead.NativeAdAdapter;

public interface NativeAdHost {
    NativeAdAdapter<?, ?> getNativeAdAdapter();
}
