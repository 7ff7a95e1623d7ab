/*
 * Parses a configuration JSON string in the background, gathers the raw text plus the optional
 * "ttl" and "ssid" values into a map, and on the UI thread passes that map to TAsyncUpdateData
 * with the given database. The enableSaveConfig flag links the two phases: a parse error clears
 * it, and then nothing is saved. The Context is held weakly, so it may be gone by the time it is
 * logged with or handed on.
 */
package digital.tail.sdk.tail_mobile_sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

class TAsyncProcessConfig extends AsyncTask<Object, Void, String> {
private int classNameHash = "TAsyncProcessConfig".hashCode();
/**
 * context.get() may return null once the Context has been collected; that null goes as it is to
 * the logger and to TAsyncUpdateData.
 */
private final WeakReference<Context> context;

    private String json = "";
    private SQLiteDatabase db;
    private JsonParser parser = new JsonParser();
    private JsonObject jObj;
    /**
     * Filled in doInBackground and read only in onPostExecute, which runs after it, so the keys
     * configData, timeToLive and wifiToScan are complete before they are saved.
     */
    private Map<String, String> map = new HashMap<>();
    private boolean enableSaveConfig = true;

    public TAsyncProcessConfig(String json, SQLiteDatabase db, Context _ctx) {
        this.json = json;
        this.db = db;
        context = new WeakReference<>(_ctx);
    }

    @Override
    protected String doInBackground(Object... objects) {
        try{
            jObj = parser.parse(json).getAsJsonObject();

            // The raw text is stored before the optional fields, so it is saved even without them.
            // For {"ttl":3600} the map holds configData and timeToLive="3600", and no wifiToScan.
            map.put("configData", json);

            JsonElement jsonTtl = jObj.get("ttl");
            if(jsonTtl != null){
                map.put("timeToLive", jsonTtl.getAsString());
            }

            JsonElement jsonSSID = jObj.get("ssid");
            if(jsonSSID != null){
                map.put("wifiToScan", jsonSSID.getAsString());
            }
        }catch (JsonParseException e){
            // A JSON syntax error blocks the save.
            enableSaveConfig = false;
            TailDMPLogger.setMessage(e, classNameHash, context.get());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if(enableSaveConfig){
            try{
                // Runs on the UI thread, where AsyncTask.execute has to be called; the database
                // handle given to the constructor is passed on unchanged.
                TAsyncUpdateData t = new TAsyncUpdateData(db, context.get());
                t.execute(map);

                Log.i("TAIL-SDK", "TAsyncProcessConfig - Config Saved!");

            }catch (Exception e){
                TailDMPLogger.setMessage(e, classNameHash, context.get());
            }
        }
    }
}
