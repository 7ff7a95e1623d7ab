/*
 * Provides one shared adapter that hands the label "DefaultResponse.Success" and the
 * DefaultResponse.Success singleton to its cu.a_2 base.
 */
package com.gardenor.food.model;

public final class DefaultResponseSuccessAdapter extends cu.a_2<DefaultResponse.Success> {
    public static final DefaultResponseSuccessAdapter INSTANCE = new DefaultResponseSuccessAdapter();

    public DefaultResponseSuccessAdapter() {
        super("DefaultResponse.Success", DefaultResponse.Success.INSTANCE);
    }
}
