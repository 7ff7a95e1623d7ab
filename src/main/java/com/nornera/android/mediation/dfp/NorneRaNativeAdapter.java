/*
 * Binds the shared Google native adapter to the "dfp" request agent, which goes into each ad
 * request it builds.
 */
package com.nornera.android.mediation.dfp;

public class NorneRaNativeAdapter extends com.nornera.android.mediation.google.NorneRaNativeAdapter
{
    private static final String REQUEST_AGENT = "dfp";
    
    public NorneRaNativeAdapter()
    {
        super(REQUEST_AGENT);
    }
}
