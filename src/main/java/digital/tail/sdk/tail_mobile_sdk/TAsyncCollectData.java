/*
 * Runs one collection pass off the main thread: it reads the stored row with user_id 9999,
 * compares it with a TailDMPDeviceMapping and, if that row's optin column is "1", appends a row
 * with user_id 91553 and updates the 9999 row in one transaction. checkdataTosend builds the field
 * map and the composite user hash, and writes some values back into the mapping. The 91553 rows
 * are capped by deleting the oldest by lastRequest. The returned map holds the previously stored
 * tags and a resetDevicemapIntoDB flag that turns true when the pass fails.
 */
package digital.tail.sdk.tail_mobile_sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implementation of AsyncTask, designed to collect device data into the local database.
 */
class TAsyncCollectData extends AsyncTask<Object, Void, Map> {

    /**
     * The Debug identification string to App identity.
     */
    protected static final String TAG = "TAIL-SDK";
    /**
     * Hash of the class name, passed to TailDMPLogger with each caught exception to tag where it
     * came from.
     */
    private int classNameHash = "TAsyncCollectData".hashCode();

    /**
     * Inserts go ahead directly while the count is at most 50, so the table can reach 51 such rows
     * before the oldest is deleted ahead of each insert.
     */
    protected static final int MAX_COLLECTED_DATAITENS = 50;
    
    /**
     * Holds the tags read from the stored 9999 row. It is cleared to "" at the start of each run
     * and copied into the result under "tags", so it stays "" unless the opt-in write path runs.
     */
    public String str = "Empty";
    /**
     * The shared references are for the application context.
     */
    private final WeakReference<Context> context;

    /**
     * Read by checkdataTosend and also changed by it: missing user hashes are filled from the
     * database and the composite user hash is set.
     */
    private TailDMPDeviceMapping deviceMap;
    /**
     * Assigned from TailDMPDb in doInBackground; hasDB reports whether that has happened.
     */
    private SQLiteDatabase db = null;
    /**
     * Set only when the stored accountID is empty, just before the exception that sets the
     * returned map's flag.
     */
    private boolean resetDevicemapIntoDB = false;

    public TAsyncCollectData(Context ctx, TailDMPDeviceMapping deviceMap) {
        super();

        // Keeps only the application context, held weakly, so the task does not hold an Activity
        // alive; context.get() can therefore return null.
        this.context = new WeakReference<>(ctx.getApplicationContext());
        this.deviceMap = deviceMap;
    }

    private boolean checkConnection(){

        return true;
    }

    /**
     * Joins the three hashes with ";" in argument order, skipping any of length 0 or 1, and
     * returns "" if any argument is null. For example, ("abc", "", "xyz") builds ";abc;xyz", and
     * the leading separator is cut to give "abc;xyz".
     */
    private String generateCompositeUserHash(String userhash1, String userhash2, String userhash3){
        String userhash2Send = "";
        if(userhash1 !=null && userhash2 !=null && userhash3 !=null){
            if(userhash1 !=null){
                if(userhash1.length()>1){
                    userhash2Send += ";" + userhash1;
                }
            }
            if(userhash2 !=null){
                if(userhash2.length()>1){
                    userhash2Send += ";"+userhash2;
                }
            }
            if(userhash3 !=null){
                if(userhash3.length()>1){
                    userhash2Send += ";"+userhash3;
                }
            }

            // Drops the ";" added before the first kept hash; guarded because all three hashes may
            // be skipped.
            if(userhash2Send.length()>0){
                userhash2Send = userhash2Send.substring(1);
            }
        }

        return userhash2Send;
    }

    /**
     * Method responsible to compare the data already stored in database and the data that was just collected on the request of data.
     *
     * @param dataFromDB
     * Database information
     * @param dataFromDeviceMapping
     * Information retrieved from DeviceMapping object
     * @return
     * Map with values that were updated
     */
    private Map checkdataTosend(TailDMPData dataFromDB, TailDMPDeviceMapping dataFromDeviceMapping){
        // With a stored row, most device fields go in only when they differ, while the user
        // hashes, advertisingId, tags, timezone, currentApp, lastRequest, accountID and activity
        // are always included. Without a stored row, every field comes from the mapping. Any
        // exception is logged and the map built so far is returned.
        Map<String, String> dataToUpdate = new HashMap<String, String>();
        try {
            if (dataFromDB != null) {
                //API version
                if (!dataFromDB.apiVersion.equals(dataFromDeviceMapping.getApiVersion())) {
                    dataToUpdate.put("apiVersion", dataFromDeviceMapping.getApiVersion());
                }
                //UserHash (Tel)
                if (!dataFromDB.userHashTel.equals(dataFromDeviceMapping.getUserHashTel())) {
                    // When the mapping has no phone hash, the stored one is copied back into the
                    // mapping and kept in the map, so a hash known earlier is not dropped.
                    if(dataFromDeviceMapping.getUserHashTel() == null){
                        dataFromDeviceMapping.setUserHashTelNotEncrypted(dataFromDB.userHashTel);
                        dataToUpdate.put("userHashTel", dataFromDB.userHashTel);
                    }
                    else {
                        dataToUpdate.put("userHashTel", dataFromDeviceMapping.getUserHashTel());
                    }
                } else {
                    dataToUpdate.put("userHashTel", dataFromDB.userHashTel);
                }
                //UserHash (Email)
                if (!dataFromDB.userHashEmail.equals(dataFromDeviceMapping.getUserHashEmail())) {
                    // Same restore-from-database rule as for the phone hash.
                    if(dataFromDeviceMapping.getUserHashEmail() == null){
                        dataFromDeviceMapping.setUserHashEmailNotEncrypted(dataFromDB.userHashEmail);
                        dataToUpdate.put("userHashEmail", dataFromDB.userHashEmail);
                    }
                    else {
                        dataToUpdate.put("userHashEmail", dataFromDeviceMapping.getUserHashEmail());
                    }
                } else {
                    dataToUpdate.put("userHashEmail", dataFromDB.userHashEmail);
                }
                //UserHash (CPF)
                if (!dataFromDB.userHashCPF.equals(dataFromDeviceMapping.getUserHashCPF())) {
                    // Same restore-from-database rule as for the phone hash.
                    if(dataFromDeviceMapping.getUserHashCPF() == null){
                        dataFromDeviceMapping.setUserHashCPFNotEncrypted(dataFromDB.userHashCPF);
                        dataToUpdate.put("userHashCPF", dataFromDB.userHashCPF);
                    }
                    else {
                        dataToUpdate.put("userHashCPF", dataFromDeviceMapping.getUserHashCPF());
                    }
                } else {
                    dataToUpdate.put("userHashCPF", dataFromDB.userHashCPF);
                }
                //ADV ID
                if (!dataFromDB.advertisingId.equals(dataFromDeviceMapping.getAdvertisingId())) {
                    dataToUpdate.put("advertisingId", dataFromDeviceMapping.getAdvertisingId());
                } else {
                    dataToUpdate.put("advertisingId", dataFromDB.advertisingId);
                }
                //TAGS
                String newTags = dataFromDeviceMapping.getTagsJSONFormated();
                // Tags are always included, trimmed of surrounding whitespace.
                dataToUpdate.put("tags", newTags.trim());
                //Latitude
                if (dataFromDeviceMapping.getLatitude() != null) {
                    if(!dataFromDB.latitude.equals(dataFromDeviceMapping.getLatitude())) {
                        dataToUpdate.put("latitude", dataFromDeviceMapping.getLatitude() + "");
                        dataToUpdate.put("lastLatitude", dataFromDB.latitude + "");
                    }
                }
                //Longitude
                if (dataFromDeviceMapping.getLongitude() != null) {
                    if(!dataFromDB.longitude.equals(dataFromDeviceMapping.getLongitude())) {
                        dataToUpdate.put("longitude", dataFromDeviceMapping.getLongitude() + "");
                        dataToUpdate.put("lastLongitude", dataFromDB.longitude + "");
                    }
                }
                //Language
                if (!dataFromDB.language.equals(dataFromDeviceMapping.getLanguage())) {
                    dataToUpdate.put("language", dataFromDeviceMapping.getLanguage());
                }
                //Timezone
                if (!dataFromDB.timezone.equals(dataFromDeviceMapping.getTimezone())) {
                    dataToUpdate.put("timezone", dataFromDeviceMapping.getTimezone());
                } else {
                    dataToUpdate.put("timezone", dataFromDeviceMapping.getTimezone());
                }
                //OS
                if (!dataFromDB.os.equals(dataFromDeviceMapping.getOs())) {
                    dataToUpdate.put("os", dataFromDeviceMapping.getOs());
                }
                //APPS
                String newApps = dataFromDeviceMapping.getAppsJSONFormated();
                // Apps are compared as the whole JSON string from the mapping, so any textual
                // difference counts as a change.
                if (!dataFromDB.apps.equals(newApps)) {
                    dataToUpdate.put("apps", newApps);
                }
                //BRAND
                if (!dataFromDB.brand.equals(dataFromDeviceMapping.getBrand())) {
                    dataToUpdate.put("brand", dataFromDeviceMapping.getBrand());
                }
                //PRODUCT
                if (!dataFromDB.product.equals(dataFromDeviceMapping.getProduct())) {
                    dataToUpdate.put("product", dataFromDeviceMapping.getProduct());
                }
                //DEVICE
                if (!dataFromDB.device.equals(dataFromDeviceMapping.getDevice())) {
                    dataToUpdate.put("device", dataFromDeviceMapping.getDevice());
                }
                //HARDWARE
                if (!dataFromDB.hardware.equals(dataFromDeviceMapping.getHardware())) {
                    dataToUpdate.put("hardware", dataFromDeviceMapping.getHardware());
                }
                //MANUFACTURER
                if (!dataFromDB.manufacture.equals(dataFromDeviceMapping.getManufacturer())) {
                    dataToUpdate.put("manufacturer", dataFromDeviceMapping.getManufacturer());
                }
                //MODEL
                if (!dataFromDB.model.equals(dataFromDeviceMapping.getModel())) {
                    dataToUpdate.put("model", dataFromDeviceMapping.getModel());
                }
                //CARRIER
                if (!dataFromDB.carrierName.equals(dataFromDeviceMapping.getCarrierName())) {
                    dataToUpdate.put("carrierName", dataFromDeviceMapping.getCarrierName());
                }
                //CURRENTAPP
                dataToUpdate.put("currentApp", dataFromDeviceMapping.getCurrentApp());
                //lastRequest
                String lastrequest = "" + new Date().getTime();
                // lastRequest is the current time in epoch milliseconds as a decimal string; it
                // orders the appended rows when the oldest is pruned.
                dataToUpdate.put("lastRequest", lastrequest);
                //ACCOUNTID
                dataToUpdate.put("accountID", dataFromDeviceMapping.getAccountID());
                //ACTIVITY
                if (dataFromDeviceMapping.getActivity().isEmpty()) {
                    dataToUpdate.put("activity", dataFromDB.activity);
                }else{
                    dataToUpdate.put("activity", dataFromDeviceMapping.getActivity());
                }
            } else {
                //API version
                dataToUpdate.put("apiVersion", dataFromDeviceMapping.getApiVersion());
                //UserHash (CPF)
                dataToUpdate.put("userHashCPF", dataFromDeviceMapping.getUserHashCPF());
                //UserHash (Email)
                dataToUpdate.put("userHashEmail", dataFromDeviceMapping.getUserHashEmail());
                //UserHash (Tel)
                dataToUpdate.put("userHashTel", dataFromDeviceMapping.getUserHashTel());
                //ADV ID
                dataToUpdate.put("advertisingId", dataFromDeviceMapping.getAdvertisingId());
                //TAGS
                String newTags = dataFromDeviceMapping.getTagsJSONFormated();
                dataToUpdate.put("tags", newTags.trim());
                //Latitude
                dataToUpdate.put("latitude", dataFromDeviceMapping.getLatitude()+"");
                //Last Latitude
                dataToUpdate.put("lastLatitude", dataFromDeviceMapping.getLastLatitude()+"");
                //Longitude
                dataToUpdate.put("longitude", dataFromDeviceMapping.getLongitude()+"");
                //Last Longitude
                dataToUpdate.put("lastLongitude", dataFromDeviceMapping.getLastLongitude()+"");
                //Language
                dataToUpdate.put("language", dataFromDeviceMapping.getLanguage());
                //Timezone
                dataToUpdate.put("timezone", dataFromDeviceMapping.getTimezone());
                //OS
                dataToUpdate.put("os", dataFromDeviceMapping.getOs());
                //APPS
                dataToUpdate.put("apps", dataFromDeviceMapping.getAppsJSONFormated());
                //BRAND
                dataToUpdate.put("brand", dataFromDeviceMapping.getBrand());
                //PRODUCT
                dataToUpdate.put("product", dataFromDeviceMapping.getProduct());
                //DEVICE
                dataToUpdate.put("device", dataFromDeviceMapping.getDevice());
                //HARDWARE
                dataToUpdate.put("hardware", dataFromDeviceMapping.getHardware());
                //MANUFACTURER
                dataToUpdate.put("manufacturer", dataFromDeviceMapping.getManufacturer());
                //MODEL
                dataToUpdate.put("model", dataFromDeviceMapping.getModel());
                //CARRIER
                dataToUpdate.put("carrierName", dataFromDeviceMapping.getCarrierName());
                //ACCOUNTID
                dataToUpdate.put("accountID", dataFromDeviceMapping.getAccountID());
                //CURRENTAPP
                dataToUpdate.put("currentApp", dataFromDeviceMapping.getCurrentApp());
                //ACTIVITY
                dataToUpdate.put("activity", dataFromDeviceMapping.getActivity());
                //lastRequest
                String lastrequest = "" + new Date().getTime();
                dataToUpdate.put("lastRequest", lastrequest);
            }

            //userHash
            String userhashemail = dataToUpdate.get("userHashEmail"); String userhashcpf = dataToUpdate.get("userHashCPF"); String userhashtel = dataToUpdate.get("userHashTel");
            //userHash
            String userHash2Send = generateCompositeUserHash(userhashemail, userhashcpf, userhashtel);
            // The composite hash is built from whatever email, CPF and phone hashes ended up in
            // the map, in that order, and stored both in the mapping and under "userHash".
            dataFromDeviceMapping.setUserHash(userHash2Send);
            dataToUpdate.put("userHash", userHash2Send);
        }catch (Exception ex){
            TailDMPLogger.setMessage(ex, classNameHash, context.get());
        }

        return dataToUpdate;
    }

    /**
     * True once doInBackground has assigned db.
     */
    private boolean hasDB(){
        boolean hasit = false;
        if (db != null){
            hasit = true;
        }

        return hasit;
    }

    @Override
    protected Map doInBackground(Object... name) {
        Log.i(TAG, "==| Trying to collect data");
        str = "";
        Map resultmap = new HashMap<>();
        // Defaults, so a run that fails early still returns both keys: the flag false and empty
        // tags.
        resultmap.put("resetDevicemapIntoDB", false);
        resultmap.put("tags", "");
        try
        {
            Cursor cursor = null;
            TailDMPData dataFromDB = null;
			boolean isoptin = false;
            try {
                TailDMPDb dbHelper = TailDMPDb.getInstance(context.get());

                db = dbHelper.getdatabase();
                dataFromDB = new TailDMPData();
                //Check if data is on database in order to compare with data from deviceMap
                String query = "SELECT * FROM tailtargetdata WHERE user_id = 9999;";
                cursor = db.rawQuery(query, null);
                if (cursor.moveToFirst()) {
                    do {
                        dataFromDB.apiVersion = cursor.getString(cursor.getColumnIndex("apiVersion"));
                        dataFromDB.userHashCPF = cursor.getString(cursor.getColumnIndex("userHashCPF"));
                        dataFromDB.userHashEmail = cursor.getString(cursor.getColumnIndex("userHashEmail"));
                        dataFromDB.userHashTel = cursor.getString(cursor.getColumnIndex("userHashTel"));
                        dataFromDB.advertisingId = cursor.getString(cursor.getColumnIndex("advertisingId"));
                        dataFromDB.tags = cursor.getString(cursor.getColumnIndex("tags"));
                        dataFromDB.latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                        dataFromDB.longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                        dataFromDB.language = cursor.getString(cursor.getColumnIndex("language"));
                        dataFromDB.timezone = cursor.getString(cursor.getColumnIndex("timezone"));
                        dataFromDB.os = cursor.getString(cursor.getColumnIndex("os"));
                        dataFromDB.device = cursor.getString(cursor.getColumnIndex("device"));
                        dataFromDB.manufacture = cursor.getString(cursor.getColumnIndex("manufacturer"));
                        dataFromDB.model = cursor.getString(cursor.getColumnIndex("model"));
                        dataFromDB.hardware = cursor.getString(cursor.getColumnIndex("hardware"));
                        dataFromDB.brand = cursor.getString(cursor.getColumnIndex("brand"));
                        dataFromDB.product = cursor.getString(cursor.getColumnIndex("product"));
                        dataFromDB.apps = cursor.getString(cursor.getColumnIndex("apps"));
                        dataFromDB.carrierName = cursor.getString(cursor.getColumnIndex("carrierName"));
                        dataFromDB.lastrequest = cursor.getString(cursor.getColumnIndex("lastRequest"));
                        dataFromDB.accountID = cursor.getString(cursor.getColumnIndex("accountID"));
                        dataFromDB.activity = cursor.getString(cursor.getColumnIndex("activity"));
                        dataFromDB.lastLatitude = cursor.getString(cursor.getColumnIndex("lastLatitude"));
                        dataFromDB.lastLongitude = cursor.getString(cursor.getColumnIndex("lastLongitude"));
                        dataFromDB.updateCollectJobTime = cursor.getString(cursor.getColumnIndex("updateCollectJobTime"));
                        dataFromDB.updateSendJobTime = cursor.getString(cursor.getColumnIndex("updateSendJobTime"));
						
						// Opt-in counts only when the optin column is exactly "1". A null value
						// throws into the catch below, and isoptin keeps its previous value.
						String opt = cursor.getString(cursor.getColumnIndex("optin"));
						if(opt.equals("1")){
							isoptin = true;
						}else{
							isoptin = false;
						}
						
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex){
                // Read failures are only logged; processing continues with whatever fields were
                // filled.
                Log.e(TAG, "Error while trying to get data from database " + ex.getMessage());
                TailDMPLogger.setMessage(ex, classNameHash, context.get());
            }
            finally {
                if (cursor != null && ! cursor.isClosed()){
                    cursor.close();
                }
            }

            // An empty stored accountID aborts the pass through the outer catch, which sets
            // resetDevicemapIntoDB true in the result. A null accountID throws here and ends the
            // same way.
            if(dataFromDB.accountID.isEmpty()){
                resetDevicemapIntoDB = true;
                throw new Exception("Must reload devicemapping");
            }else{

                    //Comparing data from deviceMap with data from database
                    Map dt2send = checkdataTosend(dataFromDB, deviceMap);

                    ContentValues values2save = new ContentValues();
                    ContentValues values2update = new ContentValues();
					
					// Without opt-in nothing is written; the log is the only effect and tags stay
					// "".
					if(!isoptin) {
						Log.e(TAG, "To Collect data the User must be optin.");
					} else if (dt2send.size() > 0) {
                        // Works on a copy of TailDMPDb.dbfields so the shared list is unchanged.
                        // The two job-time fields are dropped, so neither the new row nor the
                        // update of the 9999 row touches them.
                        ArrayList<String> dbfields = new ArrayList<>(TailDMPDb.dbfields);
                        dbfields.remove("updateCollectJobTime");
                        dbfields.remove("updateSendJobTime");

                        // Every field goes into the new row. Fields missing from the comparison
                        // map get "", except the first, which gets "91553", the value the count
                        // and pruning queries test user_id against. Present fields also go into
                        // the update, with null turned into "".
                        for (int i=0 ; i < dbfields.size(); i++){
                            if(!dt2send.containsKey(dbfields.get(i))){
                                if(i == 0){
                                    values2save.put(dbfields.get(i), "91553");
                                }else{
                                    values2save.put(dbfields.get(i), "");
                                }
                            }else {
                                String val = dt2send.get(dbfields.get(i)) == null ? "" : dt2send.get(dbfields.get(i)).toString();
                                values2save.put(dbfields.get(i), val);
                                values2update.put(dbfields.get(i), val);
                            }
                        }
                        //Add new items to database
                        Cursor cursorCount;
                        String qry = "SELECT COUNT(*) FROM tailtargetdata WHERE user_id = 91553";
                        int countRegs;
                        String oldestTimeStp = "";
                        try {
                            // Counts the previously appended rows to decide whether to prune
                            // before inserting.
                            cursorCount = db.rawQuery(qry, null);
                            cursorCount.moveToFirst();
                            countRegs = cursorCount.getInt(0);

                            cursorCount.close();

                            //Begin transaction
                            db.beginTransaction();

                            // For example, with 50 stored rows the insert makes 51; with 51 rows,
                            // the oldest is deleted first and the count stays 51.
                            if (countRegs <= MAX_COLLECTED_DATAITENS) {
                                //Insert to database
                                db.insertOrThrow("tailtargetdata", null, values2save);

                                //Updating info into tailtargetdata with user_id 9999
                                db.update("tailtargetdata",values2update, "user_id = 9999", null);

                                db.setTransactionSuccessful();

                                db.endTransaction();

                            } else {
                                //Select oldest item, and exclude it
                                String qrySelectOldest = "SELECT * FROM tailtargetdata WHERE user_id = 91553 ORDER BY lastRequest ASC LIMIT 1";
                                Cursor cursorSelectOldest = db.rawQuery(qrySelectOldest, null);
                                while (cursorSelectOldest.moveToNext()) {
                                    oldestTimeStp = cursorSelectOldest.getString(cursorSelectOldest.getColumnIndex("lastRequest"));
                                }
                                cursorSelectOldest.close();

                                //Excluding oldest item
                                String qryExcludeOldest = "DELETE FROM tailtargetdata WHERE user_id = 91553 AND lastRequest = " + oldestTimeStp;
                                db.execSQL(qryExcludeOldest);

                                //Insert to database
                                db.insertOrThrow("tailtargetdata", null, values2save);

                                //Updating info into tailtargetdata with user_id 9999
                                db.update("tailtargetdata",values2update, "user_id = 9999", null);

                                db.setTransactionSuccessful();

                                db.endTransaction();

                            }
                        }catch (Exception ex){
                            TailDMPLogger.setMessage(ex, classNameHash, context.get());
                            Log.e(TAG, "TAsyncCollectData - Error while trying to add values to database");
                            // On any write failure the error is logged and an open transaction is
                            // ended without success, which discards the partial writes; the pass
                            // then carries on.
                            if (db.inTransaction()) {
                                db.endTransaction();
                            }
                        }

                        // Returns the tags stored before this pass, not the newly collected ones.
                        str = dataFromDB.tags;

                        // updateCollectJobTime is treated as milliseconds and added to now only to
                        // log the expected next run; for example, 900000 gives a time fifteen
                        // minutes ahead. A non-numeric value throws into the outer catch and sets
                        // the reset flag after the writes have already been committed or rolled
                        // back.
                        long interval = Integer.parseInt(dataFromDB.updateCollectJobTime);
                        long time = new Date().getTime();
                        Date date = new Date(interval + time);

                        // Only the time of day, in the device locale, is logged, not the date.
                        DateFormat formatter = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault());
                        String nextrequest = formatter.format(date);
                        Log.i(TAG, "End of operation, if scheduled, we expect to run next Collect data job at: " + nextrequest);
                    }
            }

        } catch (Exception ex){
            // Any exception in the pass, including the one thrown for an empty accountID, turns
            // the reset flag true; tags are still added to the result after this.
            resultmap.put("resetDevicemapIntoDB", true);
            Log.e(TAG, "ERROR: " + "Unable to collect Data");
            TailDMPLogger.setMessage(ex, classNameHash, context.get());
        }

        resultmap.put("tags", str);

        return resultmap;
    }

    @Override
    protected void onPostExecute(Map resultFromAsync) {
        // The result map is not used here; only the base call runs.
        super.onPostExecute(resultFromAsync);

    }
}
