/*
 * Binds the shared Google native custom event to the "dfp" request agent, which goes into each ad
 * request it builds.
 */
package com.nornera.android.mediation.dfp;

public class NorneRaNativeCustomEvent extends com.nornera.android.mediation.google.NorneRaNativeCustomEvent
{
    private static final String REQUEST_AGENT = "dfp";
    
    public NorneRaNativeCustomEvent()
    {
        super(REQUEST_AGENT);
    }
}
