/*
 * Describes the ads module to the shared core through the f interface, returning a fixed name, a
 * description string and one initializer.
 */
package com.nornera.android.ads.core;

import com.nornera.android.common.core.f;
import com.nornera.android.common.core.h;

public class AdsSdkDescriptor
        implements f
{
    public static final String NAME = "ads";

    private static final String DESCRIPTION = "In Loco Ads SDK";
    /**
     * Created once when the class loads, so every descriptor instance returns this same
     * initializer object.
     */
    private static final s INITIALIZER = new s();

    public AdsSdkDescriptor()
    {
    }

    @Override
    public h getInitializer()
    {
        return INITIALIZER;
    }

    @Override
    public String getDescription()
    {
        return DESCRIPTION;
    }

    @Override
    public String getName()
    {
        return NAME;
    }
}
