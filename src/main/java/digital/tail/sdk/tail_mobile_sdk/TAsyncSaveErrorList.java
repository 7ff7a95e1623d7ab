/*
 * Appends an error ID and a ';' to the errorList column of the user_id 9999 row in tailtargetdata.
 * The current list is read first through TailDMPDb, then the extended list is written in a
 * transaction. The task returns "success" only when exactly one row was updated, and "not-success"
 * in every other case.
 */
package digital.tail.sdk.tail_mobile_sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Map;

class TAsyncSaveErrorList extends AsyncTask<Map, Void, String> {
    protected static final String TAG = "TAIL-SDK";
    public SQLiteDatabase db;
    private int classNameHash = "TAsyncSaveErrorList".hashCode();
    private Context context;
    private String errorID;

    public TAsyncSaveErrorList(Context c, String errorID) {
        context = c;
        this.errorID = errorID;
    }

    @Override
    protected String doInBackground(Map... params) {

        Cursor cursor = null;
        String success = "not-success";

        try {
            Map dt2save = params[0];
            TailDMPDb dbHelper = TailDMPDb.getInstance(context);

            SQLiteDatabase db = null;

            String query = "SELECT * FROM tailtargetdata " +
                    "WHERE user_id = 9999;";

            ContentValues values = new ContentValues();

            String listOfErrorsFromDB = "";

            try {
                db = dbHelper.getdatabase();
                cursor = db.rawQuery(query, null);
                // With no 9999 row the list starts empty; an existing "E1;" and errorID "E2"
                // become "E1;E2;".
                boolean moveToFirst = cursor.moveToFirst();

                if (moveToFirst) {
                    listOfErrorsFromDB = cursor.getString(cursor.getColumnIndex("errorList"));
                }
                listOfErrorsFromDB += this.errorID + ";";

                values.put("errorList", listOfErrorsFromDB);

            } catch (Exception e) {
                // If the read fails, values stays empty, and the update below has no column to
                // write; its exception is caught by the inner catch.
                TailDMPLogger.setMessage(e, classNameHash, context);
                Log.e("TAIL-SDK", "Error while trying to get Errolist from database " + e.getMessage());
            } finally {
                if(cursor != null && !cursor.isClosed()){
                    cursor.close();
                }

            }

            // If getdatabase threw, db is still null and this call throws; the outer catch logs it
            // and "not-success" is returned.
            if(!db.isOpen()){
                return success;
            }

            try {
                int updated = 0;
                db.beginTransaction();
                updated = db.update("tailtargetdata", values, "user_id = 9999", null);
                // Zero rows updated (no 9999 row) keeps "not-success", though the same message is
                // logged in both branches.
                if (updated == 1) {
                    Log.i(TAG, "ERRO LIST UPDATED");
                    success = "success";
                }else{
                    Log.i(TAG, "ERRO LIST UPDATED");
                }

                // Committed whatever the row count, so a zero-row update still ends as a
                // successful transaction.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG, "Error while trying to add Errolist to database" + e.getMessage());
            } finally {
                if(db != null){
                    db.endTransaction();
                }

            }
        } catch (Exception e) {
            TailDMPLogger.setMessage(e, classNameHash, context);
        }
        return success;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }
}
