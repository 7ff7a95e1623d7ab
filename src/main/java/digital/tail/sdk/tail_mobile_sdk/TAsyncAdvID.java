/*
 * Fetches the Google advertising ID on a background thread and returns it, "opt-out" when limit ad
 * tracking is on, or "not-available" when no info comes back or any exception occurs; the
 * exception is also passed to TailDMPLogger. The context is held weakly.
 */
package digital.tail.sdk.tail_mobile_sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.ref.WeakReference;

class TAsyncAdvID extends AsyncTask<Void, Void, String>{

    private int classNameHash = "TAsyncAdvID".hashCode();

    private final WeakReference<Context> context;

    public TAsyncAdvID(Context context) {
        super();

        this.context = new WeakReference<>(context);
    }

    @Override
    protected String doInBackground(Void... name) {
        String advertisingID = "not-available";
        try {
            // Unavailability is only logged with the status code; the lookup still runs, and a
            // failure there ends in the catch below.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.get()) != ConnectionResult.SUCCESS) {
                Log.e("TAIL-SDK", "GoogleApiAvailability NOT available " + GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.get()));
            }
			AdvertisingIdClient.Info advInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.get());

            if(advInfo == null) {
				return "not-available";		
			} else {

				if(advInfo.isLimitAdTrackingEnabled()) {
					return "opt-out";
				} else {
					return advInfo.getId();
				}
			}  
        } catch (Exception e) {
            TailDMPLogger.setMessage(e, classNameHash, context.get());
            return advertisingID;
        }

    }
}
