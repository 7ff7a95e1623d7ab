/*
 * Stores one collected data map as a new row with user_id 91553 in tailtargetdata and copies the
 * supplied fields onto the user_id 9999 row, in a single transaction. Before inserting, it counts
 * the existing 91553 rows and deletes the oldest by lastRequest once the limit is passed, so the
 * table holds a bounded number of them. Nothing is kept unless every step reaches
 * setTransactionSuccessful; otherwise endTransaction rolls back.
 */
package digital.tail.sdk.tail_mobile_sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

class TAsyncSaveDataToSendLater extends AsyncTask<Map, Void, String> {
    protected static final String TAG = "TAIL-SDK";
    /**
     * Insertion without eviction happens while count <= 4, so up to five rows build up. At count
     * 5, one row is deleted and one is inserted, which keeps the count at 5.
     */
    protected static final int MAX_COLLECTED_DATAITENS = 4;
    private int classNameHash = "TAsyncSaveDataToSendLater".hashCode();
    public SQLiteDatabase db;

    public TAsyncSaveDataToSendLater(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    protected String doInBackground(Map... params) {

        try {
            db.beginTransaction();

            Map dt2save = params[0];

            ContentValues values = new ContentValues();
            ContentValues values2update = new ContentValues();

            ArrayList<String> dbfields = TailDMPDb.dbfields;
            // dbfields points to the shared static list itself, so these two names stay removed
            // for every later user of TailDMPDb.dbfields.
            dbfields.remove("updateCollectJobTime");
            dbfields.remove("updateSendJobTime");

            // Each field missing from the map goes into the insert as "": "91553" for the first
            // field in the list. Each supplied field goes into both the insert and the update, so
            // the 9999 row changes only in the fields that were supplied.
            for (int i = 0; i < dbfields.size(); i++) {
                if (!dt2save.containsKey(dbfields.get(i))) {
                    if(i == 0){
                        values.put(dbfields.get(i), (String)"91553");
                    }else{
                        values.put(dbfields.get(i), (String)"");
                    }
                    
                } else {
                    // A key mapped to null throws here, which means no commit and a rollback.
                    String val = dt2save.get(dbfields.get(i)).toString();
                    values.put(dbfields.get(i), val);
                    values2update.put(dbfields.get(i), val);
                }
            }

            String qryCount = "SELECT COUNT(*) FROM tailtargetdata WHERE user_id = 91553";
            Cursor cursor = db.rawQuery(qryCount, null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();

            if(count <= MAX_COLLECTED_DATAITENS){
                db.insertOrThrow("tailtargetdata", null, values);
                db.update("tailtargetdata", values2update, "user_id = 9999", null);
                db.setTransactionSuccessful();
            }else{

                String qrySelectOldest = "SELECT * FROM tailtargetdata " +
                        "WHERE user_id = 91553 ORDER BY lastRequest ASC LIMIT 1";

                Cursor cursor2 = db.rawQuery(qrySelectOldest, null);

                String lr = "";

                // The query returns at most one row; lr stays "" when no matching row exists.
                while (cursor2.moveToNext()){
                    lr = cursor2.getString(cursor2.getColumnIndex("lastRequest"));
                }

                cursor2.close();

                String qryExcludeOldest = "DELETE FROM tailtargetdata WHERE user_id = 91553 AND lastRequest = ?";

                // Every 91553 row with that lastRequest value is deleted, so rows tied for oldest
                // all go together.
                db.execSQL(qryExcludeOldest, new Object[]{lr});

                db.insertOrThrow("tailtargetdata", null, values);
                db.update("tailtargetdata", values2update, "user_id = 9999", null);
                db.setTransactionSuccessful();
            }

        } catch (Exception e) {
            // Reached on any failure before commit, so the insert, update and delete are all
            // undone when endTransaction runs.
            Log.e(TAG, "TAsyncSaveDataToSendLater - Error while trying to add values to database" + e.getMessage());
        } finally {
            try{
                if ((db != null) && (db.isOpen())){
                    db.endTransaction();
                }
            }catch(Exception e){
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        return "";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }
}
