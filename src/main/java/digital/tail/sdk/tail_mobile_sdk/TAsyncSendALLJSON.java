/*
 * Sends the stored user record to the server as one encrypted JSON POST in the background and
 * reports the outcome to the caller. doInBackground opens a database transaction and reads the row
 * for user_id 9999. It fills missing coordinates from the device mapping, strips internal columns
 * and adds tags, then checks connectivity and opt-in before posting. After a post with no I/O
 * error it saves the request time and clears errorList in that row, and it ends the transaction on
 * both paths whenever the database is open. The returned map holds the server reply under result
 * and a reloadDevicemap flag that is YES when the row has no accountID.
 */
package digital.tail.sdk.tail_mobile_sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Task to send ALL JSON (complete version) to our server
 *
 */

class TAsyncSendALLJSON extends AsyncTask<Object, Void, Map> {


    protected static final String TAG = "TAIL-SDK";

    /**
     * Passed to TailDMPLogger with every logged exception so that log entries can be traced back
     * to this task.
     */
    private int classNameHash = "TAsyncSendALLJSON".hashCode();

    /**
     * Holds the application context weakly. Each context.get() call assumes the context has not
     * been collected by the time the background work runs.
     */
    private final WeakReference<Context> context;

    /**
     * The server reply handed back under result. doInBackground resets it to empty, and it is
     * filled only in the updateSDK case with an expired TTL.
     */
    public String str       = "Empty";
    private String TAIL_API_ENDPOINT = "https://t.vendor.example/mobile";
    private boolean updateSDK = false;
    private boolean sendOnWIFIOnly = false;

    /**
     * Set by the caller before execution. When true, tagToSend becomes the tags field of the
     * payload; otherwise tags is sent as an empty string.
     */
    public boolean sendtag = false;
    public String tagToSend = "";

    private TailDMPDeviceMapping deviceMap;

    /**
     * Parsed from the timeToLive column. It keeps 0 if parsing fails, and ttlExpired(0) is true.
     */
    private long savedTTL = 0;
    private SQLiteDatabase db = null;

    /**
     * Takes the endpoint from the device mapping and logs a sandbox warning whenever it differs
     * from the default production endpoint.
     */
    public TAsyncSendALLJSON(Context c, TailDMPDeviceMapping deviceMap) {
        context  = new WeakReference<Context>(c.getApplicationContext());
        this.deviceMap = deviceMap;
        TAIL_API_ENDPOINT = deviceMap.getEndPointURL();

        if(!TAIL_API_ENDPOINT.equals("https://t.vendor.example/mobile"))
            Log.e(TAG, "Warning!!! Sandbox Mode Enabled. Don't forget to disable sandbox mode before you publish the app on Google Play Store." );
    }

    /**
     * Same as the two-argument constructor, but doUpdate asks the server for configuration: the
     * URL gets config=1 and a timestamp, and the reply may be returned.
     */
    public TAsyncSendALLJSON(Context c, TailDMPDeviceMapping deviceMap, boolean doUpdate) {
         context  = new WeakReference<Context>(c.getApplicationContext());
        this.deviceMap = deviceMap;
        this.updateSDK = doUpdate;
        TAIL_API_ENDPOINT = deviceMap.getEndPointURL();

        if(!TAIL_API_ENDPOINT.equals("https://t.vendor.example/mobile"))
            Log.e(TAG, "Warning!!! Sandbox Mode Enabled. Don't forget to disable sandbox mode before you publish the app on Google Play Store." );
    }

    @Override
    protected Map doInBackground(Object... args) {

        String lastrequest  = "";
        boolean isoptin = false;
        boolean errorOnServer = false;
        // Selects the single local user row. The same clause is reused by the later update, so
        // both operate on one row.
        String userWhere = "user_id = 9999";

        str = "";

        HttpURLConnection urlConnection = null;
        String tableName = "tailtargetdata";
        String msgUpdated = "TAsyncSendALLJSON Data Updated";
        String msgNotUpdated = "TAsyncSendALLJSON Data Not Updated";
        TailDMP_Crypto dmpCrypto = new TailDMP_Crypto(context.get());
        TailDMPDb dmpDb = TailDMPDb.getInstance(context.get());
        boolean reloadDM = false;

        Map<String, String> alluserData = new HashMap<>();
        Map<String, String> dt2send = null;
        try{
            String query = "";

            db = dmpDb.getdatabase();
            // The transaction stays open through the network call and is committed at the end, so
            // the lastRequest update belongs to it.
            db.beginTransaction();
            Cursor cursor;

            query = "SELECT * FROM " + tableName + " WHERE " + userWhere + ";";
            cursor = db.rawQuery(query, null);

            try {
            int countUser = cursor.getCount();

            if(countUser > 0){
                cursor.moveToFirst();

                // Copies every column named in dbfields from the first matching row only. If no
                // row matches, the map stays empty, and the next get("latitude") call throws,
                // which lands in the outer catch with dt2send still null.
                for(int i = 0; i < TailDMPDb.dbfields.size(); i++){
                    String field = TailDMPDb.dbfields.get(i);
                    String value = cursor.getString(cursor.getColumnIndex(TailDMPDb.dbfields.get(i)));
                    alluserData.put(field, value);
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

            }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // Stored coordinates take priority. The device mapping's values are used only when the
            // column is empty, and a null there becomes an empty string.
            if(alluserData.get("latitude").isEmpty()){
                if(deviceMap.getLatitude() == null)
                    alluserData.put("latitude", "");
                else
                    alluserData.put("latitude", "" + deviceMap.getLatitude());
            }

            if(alluserData.get("longitude").isEmpty()){
                if(deviceMap.getLongitude() == null)
                    alluserData.put("longitude", "");
                else
                    alluserData.put("longitude", "" + deviceMap.getLongitude());
            }

            try {
                savedTTL = Long.parseLong(alluserData.get("timeToLive"));
            }catch (NumberFormatException nfe){
                TailDMPLogger.setMessage(nfe, classNameHash, context.get());
            }

            // Only the literal "1" counts as true. Any other value disables the opt-in or the
            // Wi-Fi-only setting.
            isoptin = (alluserData.get("optin").equals("1")) ? true : false;
            sendOnWIFIOnly = (alluserData.get("sendDataWifiOnly").equals("1")) ? true : false;

            // Drops these columns so they are absent from the JSON that Gson builds; only the
            // remaining fields reach the server.
            alluserData.remove("userHashCPF");
            alluserData.remove("userHashTel");
            alluserData.remove("userHashEmail");
            alluserData.remove("updateCollectJobTime");
            alluserData.remove("updateSendJobTime");
            alluserData.remove("user_id");
            alluserData.remove("optin");
            alluserData.remove("sendDataWifiOnly");
            alluserData.remove("beaconEnabled");
            alluserData.remove("configData");
            alluserData.remove("timeToLive");
            alluserData.remove("wifiToScan");

            if (!sendtag){
                alluserData.put("tags", "");
            }else{
                alluserData.put("tags", tagToSend);
            }

            // Without an accountID nothing is sent: dt2send stays null, the send branch is
            // skipped, and the caller receives reloadDevicemap YES.
            if(alluserData.get("accountID").isEmpty()) {
                reloadDM = true;
                Log.e(TAG, "ERROR: We Can't send All Data without AccountID.");
                TailDMPLogger.setMessage(new Exception("Trying to send all data without accountID"), classNameHash, context.get());
            }else {
                dt2send = alluserData;
            }

        }catch (Exception dbex) {
            TailDMPLogger.setMessage(dbex, classNameHash, context.get());
        }

        // checkConnection must run after sendOnWIFIOnly has been read from the row above, because
        // it decides whether mobile data is acceptable.
        if(checkConnection() && dt2send != null && dt2send.size() > 0){
            // The request body is the encrypted form of the Gson JSON, not the plain JSON itself.
            String jsDataAllMessage = dmpCrypto.generateEncryptedMessage(new Gson().toJson(dt2send));
            StringBuilder stringBuilder = new StringBuilder();

            try {
                URL url;
                // The timestamp is the current epoch milliseconds, which makes each config request
                // URL distinct.
                if (updateSDK){
                    Date date = new Date();
                    String timestamp = date.getTime()+"";
                    url = new URL(TAIL_API_ENDPOINT + "?v=2&accountID=" + deviceMap.getAccountID() + "&config=1&timestamp=" + timestamp);
                }
                else {
                    url = new URL(TAIL_API_ENDPOINT + "?v=2&accountID=" + deviceMap.getAccountID());
                }

                Log.i(TAG, "==> Trying to send data to our server... Please, wait for a response");
                // Without opt-in no connection is opened, so urlConnection stays null, and the
                // finally block skips both the disconnect and the lastRequest update.
                if(isoptin) {
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(30000); //30s
                    urlConnection.setRequestMethod("POST");

                    //POST
                    OutputStream outputStream = new BufferedOutputStream(urlConnection.getOutputStream());
                    // getBytes uses the platform default charset.
                    outputStream.write(jsDataAllMessage.getBytes());
                    outputStream.close();

                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line).append('\n');
                    }
                    // The reply is kept only when it is non-empty, updateSDK is set and savedTTL
                    // lies in the past. Example: savedTTL 0 with updateSDK true means any
                    // non-empty reply is returned.
                    if(stringBuilder.length() > 0 && (updateSDK && ttlExpired(savedTTL)) )
                        str = stringBuilder.toString();
                    else
                        str = "";
                    Log.i(TAG, "<== Request sent to server! ");
                    reader.close();
                }else{
                    Log.e(TAG, "To send All data to server the User must  opt in.");
                }
            } catch (MalformedURLException me) {
                TailDMPLogger.setMessage(me, classNameHash, context.get());
                Log.i(TAG, "We can't send data to server, something wrong happened :( ");
                errorOnServer = true;
            }catch (FileNotFoundException fne) {
                TailDMPLogger.setMessage(fne, classNameHash, context.get());
                Log.i(TAG, "We can't send data to server, something wrong happened :( ");
                errorOnServer = true;
            }
            catch (IOException e) {
                TailDMPLogger.setMessage(e, classNameHash, context.get());
                Log.i(TAG, "We can't send data to server, something wrong happened :( ");
                errorOnServer = true;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                    Date calendar = new Date();
                    // next request expected in 6 hours
                    calendar.setTime(calendar.getTime() + 21600000L);
                    DateFormat formatter = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault());
                    String nextrequest = formatter.format(calendar);
                    Log.i(TAG, "End of operation, if scheduled, we expect to send ALL data again at: " + nextrequest);
                    // errorOnServer is set by any of the three catches. The row is therefore
                    // stamped only when writing and reading the response raised nothing.
                    if (!errorOnServer) {
                        try {
                            ContentValues values = new ContentValues();
                            lastrequest = "" + new Date().getTime();
                            values.put("lastRequest", lastrequest);
                            values.put("errorList", "");
                            // db.update returns the number of affected rows. Exactly 1 means the
                            // single user row was stamped.
                            if (db.update(tableName, values, userWhere, null) == 1) {
                                Log.i(TAG, msgUpdated);
                            } else {
                                Log.i(TAG, msgNotUpdated);
                            }
                        } catch (Exception dbex) {
                            TailDMPLogger.setMessage(dbex, classNameHash, context.get());
                        }
                    }
                }

            }

            // Marks the transaction successful on every path that reaches here, including failed
            // posts. This commits whatever updates were made.
            if(hasDB() && db.isOpen()){
                try{
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }catch (Exception dbex) {
                    TailDMPLogger.setMessage(dbex, classNameHash, context.get());
                }
            }
        }
        else{
            // Reached when offline, when dt2send is null, or after a database error. The
            // transaction is still closed here if the database is open.
            if(hasDB() && db.isOpen()){
                try{
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }catch (Exception dbex) {
                    TailDMPLogger.setMessage(dbex, classNameHash, context.get());
                }
            }else
                Log.e(TAG, "Unable to update data, the database is unavailable");

            // The message assumes that the Wi-Fi-only setting caused the failure whenever that
            // setting is on.
            if(sendOnWIFIOnly)
                Log.e(TAG, "We can't send All data to server. No Wifi connection available");
            else
                Log.e(TAG, "We can't send All data to server. Unavailable service");
            str = "";
        }
        // The result is always "" on this path unless the config reply above was kept.
        Map output = new HashMap<>();
        output.put("result",str);
        output.put("reloadDevicemap", "NO");
        if(reloadDM) output.put("reloadDevicemap", "YES");
        return output;
    }

    /**
     * When sendOnWIFIOnly is set, only Wi-Fi counts; otherwise either Wi-Fi or a connected mobile
     * network counts. Any exception, such as a null Wi-Fi info, yields false.
     */
    private boolean checkConnection(){
        boolean ckConnection = false;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean mobileConnected = false;
            if(mobileInfo != null) mobileConnected = (mobileInfo.getState() == NetworkInfo.State.CONNECTED);

            boolean hasWifi  = mWifi.isConnected();

            if(sendOnWIFIOnly){
                ckConnection = (hasWifi) ? true : false;
            }else
                ckConnection = (hasWifi || mobileConnected) ? true : false;
        }catch (Exception ex){
            TailDMPLogger.setMessage(ex, classNameHash, context.get());
        }
        return ckConnection;
    }

    /**
     * Builds a map with every dbfields column mapped to an empty string.
     */
    private Map genereateHashDiff(){
        Map<String, String> output = new HashMap<>();
       try{

            for( int i = 0; i < TailDMPDb.dbfields.size(); i++){
                output.put(TailDMPDb.dbfields.get(i), "");
            }

        }catch (Exception e){
            TailDMPLogger.setMessage(e, classNameHash, context.get());
        }
        return output;
    }

    /**
     * Treats ttl as an absolute epoch time in milliseconds and returns true once the current time
     * has passed it.
     */
    private boolean ttlExpired(long ttl){
        Date d = new Date();
        long currentTime = d.getTime();
        return (currentTime > ttl);
    }

    private boolean isEmpty(String entry){
        return (entry.isEmpty()) ? false : true;
    }

    /**
     * db is null until getdatabase has assigned it inside doInBackground.
     */
    private boolean hasDB(){
        return (db != null);
    }

}
