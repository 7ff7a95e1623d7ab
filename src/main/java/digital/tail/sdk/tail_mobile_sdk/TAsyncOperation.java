/*
 * Runs in the background to read the stored user data from TailDMPDb, turn it into JSON and POST
 * it to the endpoint supplied by TailDMPDeviceMapping, returning the response body as a string.
 * The constructor fixes the endpoint before the task runs, and doInBackground uses it only after
 * checking that a network is up and that there is data to send. Failures are passed to
 * TailDMPLogger and are not thrown, so the caller gets an empty or partial string back instead of
 * an exception.
 */
package digital.tail.sdk.tail_mobile_sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class TAsyncOperation extends AsyncTask<Object, Void, String> {
    protected static final String TAG = "TAIL-SDK";
    private final String URL_REQ = "http://www.google.com";
    private int classNameHash = "TAsyncOperation".hashCode();
    /**
     * Public result holder: doInBackground resets it to "" and returns it on the early exit and
     * after an unexpected exception.
     */
    public String str = "Empty";
    private Context context;
    private TailDMPDeviceMapping deviceMap;
    private String TAIL_API_ENDPOINT = "https://t.sdk.example/mobile";

    public TAsyncOperation(Context c, TailDMPDeviceMapping deviceMap) {
        context = c;
        this.deviceMap = deviceMap;
        // The device mapping's endpoint replaces the field's initial value, so getEndPointURL must
        // not return null, because equals is called on it next.
        TAIL_API_ENDPOINT = this.deviceMap.getEndPointURL();

        // Any endpoint other than the default production one is treated as sandbox mode and only
        // logs a warning; the request still goes to that endpoint.
        if (!TAIL_API_ENDPOINT.equals("https://t.sdk.example/mobile")) {
            Log.e(TAG, "Warning!!! Sandbox Mode Enabled. " +
                    "Don't forget to disable sandbox mode before you publish the app on Google Play Store.");
        }
    }

    /**
     * Returns true if either the mobile network is CONNECTED or Wi-Fi is connected. An exception
     * is logged and leaves the value set so far, so with mobile connected and no Wi-Fi info (the
     * null mWifi throws) the result is still true.
     */
    private boolean checkConnection() {
        boolean _return = false;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
                _return = true;
            }
            if (mWifi.isConnected()) {
                _return = true;
            }

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            TailDMPLogger.setMessage(e, classNameHash, context);
        }

        return _return;
    }


    @Override
    protected String doInBackground(Object... params) {
        HttpURLConnection urlConnection = null;
        String jsonToSend = "";
        str = "";
        URL url;

        try {
            int paramsLength = params.length;

            try {
                TailDMPDb db = TailDMPDb.getInstance(context);

                TailDMPData data = db.getUserData();

                if (data != null) {
                    jsonToSend = data.toJson();
                }
            } catch (Exception e) {
                // If reading the data fails, jsonToSend stays empty, which makes the check below
                // skip the request.
                TailDMPLogger.setMessage(e, classNameHash, context);
            }

            // The same "no connection" message is logged when the only problem is that there is no
            // stored data.
            if (!checkConnection() || jsonToSend.isEmpty()) {
                Log.e("TAIL-SDK", "Can't send data to server. No connection available");
                return str;
            }

            StringBuilder sb = new StringBuilder();

            try {

                url = new URL(TAIL_API_ENDPOINT);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Only the connect phase has a 30-second limit; reading the response has no
                // timeout set here.
                urlConnection.setConnectTimeout(30 * 1000);
                urlConnection.setRequestMethod("POST");

                OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());

                // getBytes uses the platform default charset, which is UTF-8 on Android.
                out.write(jsonToSend.getBytes());
                out.close();

                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                String line;

                // readLine strips line endings and each line gets '\n' added back, so a body "ok"
                // is returned as "ok\n".
                while ((line = r.readLine()) != null) {
                    sb.append(line);
                    sb.append('\n');
                }

            } catch (FileNotFoundException e) {
                TailDMPLogger.setMessage(e, classNameHash, context);
            } catch (MalformedURLException e) {
                TailDMPLogger.setMessage(e, classNameHash, context);
            } catch (IOException e) {
                TailDMPLogger.setMessage(e, classNameHash, context);
            } finally {
                // Runs on success and failure alike, so the connection is released before
                // returning.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            // Whatever was read so far is returned, also after a failed request
            return sb.toString();
        } catch (Exception e) {
            TailDMPLogger.setMessage(e, classNameHash, context);
        }

        return str;
    }

    @Override
    protected void onPostExecute(String resultFromAsync) {
        // Adds nothing to the base class; the result string is not used here.
        super.onPostExecute(resultFromAsync);
    }
}
