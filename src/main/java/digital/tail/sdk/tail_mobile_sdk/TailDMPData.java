/*
 * Holds one snapshot of collected device, location, network and user-hash values as public String
 * fields, and turns it into the forms the SDK sends or stores. populateTailDMPData fills the
 * fields from a Map, and toHashMap writes the same keys back, including "manufacturer" and
 * "lastRequest", so a map from toHashMap can be fed to populateTailDMPData again. toJson and
 * toJson2Send build JSON text by string concatenation through checkEmptyData and checkEmptyArray,
 * while generateDataHash2Send builds a Map that leaves out some empty values. Every public method
 * except toJson2Send catches its own exceptions and logs them under the "TAIL-SDK" tag instead of
 * throwing.
 */
package digital.tail.sdk.tail_mobile_sdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * TailDMPData - Class
 *
 * Classe que recebe os dados coletados e mantem em estado para tratamento.
 */
class TailDMPData {

    private int classNameHash = "TailDMPData".hashCode();

    /**
     * Every field starts as "" rather than null, so the split and isEmpty calls in
     * generateDataHash2Send meet a null only if a caller assigns null to one of these public
     * fields.
     */
    public String apiVersion = "";
    public String userHashEmail = "";
    public String userHash = "";
    public String userHashCPF = "";
    public String userHashTel = "";
    public String advertisingId = "";
    public String tags = "";
    public String latitude = "";
    public String longitude = "";
    public String lastLatitude = "";
    public String lastLongitude = "";
    public String language = "";
    public String timezone = "";
    public String os = "";
    public String apps = "";
    public String brand = "";
    public String product ="";
    public String device ="";
    public String hardware ="";
    public String manufacture ="";
    public String model = "";
    public String lastrequest = "";
    public String carrierName = "";
    public String accountID = "";
    public String currentApp = "";
    public String activity = "";
    public String updateCollectJobTime = "";
    public String updateSendJobTime = "";
    public String tailSDKVersion= "";
    public String sendDataWifiOnly = "";
    public String optin = "";
    public String beaconID = "";
    public String beaconEnabled = "";
    public String ssid = "";
    public String bssid = "";
    public String capabilities = "";
    public String levels = "";
    public String frequency = "";
    public String errorList = "";

    /**
     * Substitui valores nulos, vazios ou "null" por "" (aspas vazias) para o JSON
     */
    private String checkEmptyData(String data){
        // This is an empty string, because every value returned here is written inside quotes;
        // a field written unquoted, such as tags in toJson, uses checkEmptyArray instead.
        String jsonEmpty = "";
        String dt ="";

        if (data != null){
            if (!data.isEmpty()){
                // The text "null" counts as missing, the same as a null or empty value; any other
                // value is returned with its backslashes and quotes escaped.
                if (data.equals("null")){
                    dt = jsonEmpty;
                }else {
                    // Backslashes are doubled before quotes are escaped, so the backslashes added
                    // for quotes are not doubled again; for example a"b\c becomes a\"b\\c.
                    dt = data.replace("\\", "\\\\").replace("\"", "\\\"");
                }
            }else{
                dt = jsonEmpty;
            }
        }else{
            dt = jsonEmpty;
        }

        return dt;
    }

    /**
     * Like checkEmptyData, but keeps the value as is for fields that already hold a formatted
     * JSON array, and returns "" (a pair of quotes) when it is missing.
     */
    private String checkEmptyArray(String data){
        // These are the same three missing cases that checkEmptyData turns into an empty value,
        // but here the quotes are added, because toJson writes these fields without surrounding
        // quotes.
        if (data == null || data.isEmpty() || data.equals("null")){
            return "\"\"";
        }
        // The value is inserted without escaping, so it must already be valid JSON; for example
        // ["a","b"] yields "tags":["a","b"] in toJson.
        return data;
    }

    /**
     * populateTailDMPData - Method
     *
     * Preenche o modelo de Dados Coletados TailDMPData com o Map de dados recebido.
     */
    public void populateTailDMPData(Map mapa){
        // Each value is read with get(...).toString(), so a key missing from the map, or mapped to
        // null, throws at that line; the catch below then logs it, fields assigned before it keep
        // their new values, and the rest keep their old ones. For example, a map lacking "os"
        // updates apiVersion through timezone and leaves os, apps and every later field unchanged.
        try {
            this.apiVersion = mapa.get("apiVersion").toString();
            this.userHash = mapa.get("userHash").toString();
            this.userHashCPF = mapa.get("userHashCPF").toString();
            this.userHashEmail = mapa.get("userHashEmail").toString();
            this.userHashTel = mapa.get("userHashTel").toString();
            this.advertisingId = mapa.get("advertisingId").toString();
            this.tags = mapa.get("tags").toString();
            this.latitude = mapa.get("latitude").toString();
            this.longitude = mapa.get("longitude").toString();
            this.lastLatitude = mapa.get("lastLatitude").toString();
            this.lastLongitude = mapa.get("lastLongitude").toString();
            this.language = mapa.get("language").toString();
            this.timezone = mapa.get("timezone").toString();
            this.os = mapa.get("os").toString();
            this.apps = mapa.get("apps").toString();
            this.brand = mapa.get("brand").toString();
            this.product = mapa.get("product").toString();
            this.device = mapa.get("device").toString();
            this.hardware = mapa.get("hardware").toString();
            // The map key is "manufacturer" while the field is manufacture; toHashMap and
            // generateDataHash2Send write the field back under "manufacturer", keeping the round
            // trip consistent.
            this.manufacture = mapa.get("manufacturer").toString();
            this.model = mapa.get("model").toString();
            this.lastrequest = mapa.get("lastRequest").toString();
            this.carrierName = mapa.get("carrierName").toString();
            this.accountID = mapa.get("accountID").toString();
            this.currentApp = mapa.get("currentApp").toString();
            this.activity = mapa.get("activity").toString();
            this.updateCollectJobTime = mapa.get("updateCollectJobTime").toString();
            this.updateSendJobTime = mapa.get("updateSendJobTime").toString();
            this.errorList = mapa.get("errorList").toString();
            // The version is a literal, not read from the map; the same literal is also written in
            // toHashMap and generateDataHash2Send, so changing the version means changing all
            // three places.
            this.tailSDKVersion = "1.2.25";
            this.beaconID = mapa.get("beaconID").toString();
            this.ssid = mapa.get("ssid").toString();
            this.bssid = mapa.get("bssid").toString();
            this.capabilities = mapa.get("capabilities").toString();
            this.levels = mapa.get("levels").toString();
            this.frequency = mapa.get("frequency").toString();

        }catch (Exception e){
            Log.e("TAIL-SDK",Log.getStackTraceString(e));
        }
    }

    /**
     * toHashMap - Method
     *
     * Converte todo o modelo de dados coletados para um HashMap
     */
    public Map toHashMap(){

        // Values are the fields as they are, with no escaping or empty check, so a field a caller
        // has set to null is stored as null and would make populateTailDMPData fail on that key.
        Map<String,String> map = new HashMap<>();
        try {

            map.put("apiVersion", this.apiVersion);
            map.put("userHash", this.userHash);
            map.put("userHashCPF", this.userHashCPF);
            map.put("userHashEmail", this.userHashEmail);
            map.put("userHashTel", this.userHashTel);
            map.put("advertisingId", this.advertisingId);
            map.put("tags", this.tags);  // o json array já deve estar formatado
            map.put("latitude", this.latitude);
            map.put("longitude", this.longitude);
            map.put("lastLatitude", this.lastLatitude);
            map.put("lastLongitude", this.lastLongitude);
            map.put("language", this.language);
            map.put("timezone", this.timezone);
            map.put("os", this.os);
            map.put("apps", this.apps); // o json array já deve estar formatado
            map.put("brand", this.brand);
            map.put("product", this.product);
            map.put("device", this.device);
            map.put("hardware", this.hardware);
            map.put("manufacturer", this.manufacture);
            map.put("model", this.model);
            map.put("lastRequest",  this.lastrequest);
            map.put("carrierName", this.carrierName);
            map.put("accountID",this.accountID);
            map.put("currentApp", this.currentApp);
            map.put("activity", this.activity);
            map.put("updateCollectJobTime",this.updateCollectJobTime);
            map.put("updateSendJobTime",this.updateSendJobTime);
            map.put("errorList", this.errorList);
            // The version comes from the literal, not from the tailSDKVersion field, so this entry
            // is "1.2.25" even if the field was never filled or was changed.
            map.put("tailSDKVersion", "1.2.25");

        }catch (Exception e){
            Log.e("TAIL-SDK",Log.getStackTraceString(e));
        }

        // These six entries are put after the try block; HashMap.put accepts any String value,
        // including null, so they are added as well.
        map.put("beaconID", this.beaconID);

        map.put("ssid", this.ssid);

        map.put("bssid", this.bssid);

        map.put("capabilities", this.capabilities);

        map.put("levels", this.levels);

        map.put("frequency", this.frequency);

        return map;
    }


    /**
     * toJson - Method
     *
     * Converte todo o modelo de dados coletados em uma String JSON.
     */
    public String toJson(){
        // Starting from the empty string means a failure while building the text returns ""
        // instead of partial JSON.
        String json = "";

        try {

            // apiVersion goes in without checkEmptyData, so it must hold no quote or backslash for
            // the result to stay valid JSON; tags and apps go in without quotes through
            // checkEmptyArray. The JSON keys "manufacture" and "lastrequest" differ from the map
            // keys "manufacturer" and "lastRequest", so renaming a key in one format does not
            // carry over to the other.
            json = "{\"apiVersion\":\"" + this.apiVersion
                    + "\",\"userHash\":\"" + checkEmptyData(this.userHash)
                    + "\",\"userHashEmail\":\"" + checkEmptyData(this.userHashEmail)
                    + "\",\"userHashCPF\":\"" + checkEmptyData(this.userHashCPF)
                    + "\",\"userHashTel\":\"" + checkEmptyData(this.userHashTel)
                    + "\",\"advertisingId\":\"" + checkEmptyData(this.advertisingId)
                    + "\",\"tags\":" + checkEmptyArray(this.tags)
                    + ",\"latitude\":\"" + checkEmptyData(this.latitude)
                    + "\",\"longitude\":\"" + checkEmptyData(this.longitude)
                    + "\",\"language\":\"" + checkEmptyData(this.language)
                    + "\",\"timezone\":\"" + checkEmptyData(this.timezone)
                    + "\",\"os\":\"" + checkEmptyData(this.os)
                    + "\",\"apps\":" + checkEmptyArray(this.apps)
                    + ",\"brand\":\"" + checkEmptyData(this.brand)
                    + "\",\"product\":\"" + checkEmptyData(this.product)
                    + "\",\"device\":\"" + checkEmptyData(this.device)
                    + "\",\"hardware\":\"" + checkEmptyData(this.hardware)
                    + "\",\"manufacture\":\"" + checkEmptyData(this.manufacture)
                    + "\",\"model\":\"" + checkEmptyData(this.model)
                    + "\",\"lastrequest\":\"" + checkEmptyData(this.lastrequest)
                    + "\",\"carrierName\":\"" + checkEmptyData(this.carrierName)
                    + "\",\"accountID\":\"" + checkEmptyData(this.accountID)
                    + "\",\"activity\":\"" + checkEmptyData(this.activity)
                    + "\",\"lastLatitude\":\"" + checkEmptyData(this.lastLatitude)
                    + "\",\"lastLongitude\":\"" + checkEmptyData(this.lastLongitude)
                    + "\",\"currentApp\":\"" + checkEmptyData(this.currentApp)
                    + "\",\"tailSDKVersion\":\"" + checkEmptyData(this.tailSDKVersion)
                    + "\",\"beaconID\":\"" + checkEmptyData(this.beaconID)
                    + "\",\"errorList\":\"" + checkEmptyData(this.errorList)
                    + "\",\"currentApp\":\"" + checkEmptyData(this.currentApp)
                    + "\",\"ssid \":\"" + checkEmptyData(this.ssid)
                    + "\",\"bssid \":\"" + checkEmptyData(this.bssid)
                    + "\",\"capabilities \":\"" + checkEmptyData(this.capabilities)
                    + "\",\"levels \":\"" + checkEmptyData(this.levels)
                    + "\",\"frequency \":\"" + checkEmptyData(this.frequency)
                    + "\"}";


        } catch (Exception e) {
            Log.e("TAIL-SDK",Log.getStackTraceString(e));
        }

        return json;
    }

    /**
     *
     * @param arrayString
     * @return true se o array tiver um único elemento e ele estiver vazio
     */
    private boolean hasOneEmpty(String[] arrayString){

        // A single empty element is what String.split(";") gives for an empty input: "".split(";")
        // is [""] and returns true, while "a" gives ["a"] and "a;b" gives two elements, both
        // returning false.
        boolean hasEpt = false;

        try {

            if (arrayString.length == 1){
                if (arrayString[0].isEmpty()){
                    hasEpt = true;
                }else{
                    hasEpt = false;
                }
            }else{
                hasEpt = false;
            }

        }catch (Exception e){
            // A null array or a null first element throws here, and the method then returns false,
            // since hasEpt is still false at that point.
            Log.e("TAIL-SDK",Log.getStackTraceString(e));
        }


        return hasEpt;
    }


    /**
     * generateDataHash2Send - Method
     *
     * Monta o Map com os dados coletados a serem enviados, ignorando campos vazios.
     */
    public Map generateDataHash2Send(){

        // Unlike toHashMap, this map only gets an entry for a field when that field passes the
        // checks below.
        Map<String,String> map = new HashMap();

        try {
            String[] parts1 = null;

            // String.split drops trailing empty strings, so only a value made only of semicolons,
            // such as ";" or ";;", gives length 0; "" gives [""], length 1. For fields checked
            // only by length, such as apiVersion, userHash, advertisingId, timezone, apps,
            // lastRequest, accountID, currentApp, beaconID and activity, an empty value is
            // therefore still put in the map.
            parts1 = this.apiVersion.split(";");
            if (parts1.length>0) { map.put("apiVersion", this.apiVersion); }

            parts1 = this.userHash.split(";");
            if (parts1.length>0) { map.put("userHash", this.userHash); }

            parts1 = this.advertisingId.split(";");
            if (parts1.length>0) { map.put("advertisingId", this.advertisingId); }

            parts1 = this.tags.split(";");
            if (parts1.length>0) {
                // The added hasOneEmpty check skips the empty string as well: "" gives [""] and is
                // skipped, ";" gives length 0 and is skipped, while " " gives [" "] and is kept.
                if (!hasOneEmpty(parts1)){
                    map.put("tags", this.tags);  // o json array já deve estar formatado
                }
            }

            parts1 = this.latitude.split(";");
            if (parts1.length>0) {
                if (!hasOneEmpty(parts1)){
                    map.put("latitude", this.latitude);
                }
            }

            parts1 = this.longitude.split(";");
            if (parts1.length>0) {
                if (!hasOneEmpty(parts1)){
                    map.put("longitude", this.longitude);
                }
            }

            parts1 = this.lastLatitude.split(";");
            if (parts1.length>0) {
                if (!hasOneEmpty(parts1)){
                    map.put("lastLatitude", this.lastLatitude);
                }
            }

            parts1 = this.lastLongitude.split(";");
            if (parts1.length>0) {
                if (!hasOneEmpty(parts1)){
                    map.put("lastLongitude", this.lastLongitude);
                }
            }

            parts1 = this.language.split(";");
            if (parts1.length>0) {
                if (!hasOneEmpty(parts1)){
                    map.put("language", this.language);
                }
            }

            parts1 = this.timezone.split(";");
            if (parts1.length>0) { map.put("timezone", this.timezone); }

            parts1 = this.os.split(";");
            if (parts1.length>0) {
                if (!hasOneEmpty(parts1)){
                    map.put("os", this.os);
                }
            }

            parts1 = this.apps.split(";");
            if (parts1.length>0) { map.put("apps", this.apps); } // o json array já deve estar formatado

            parts1 = this.brand.split(";");
            if (parts1.length>0) {
                if (!hasOneEmpty(parts1)){
                    map.put("brand", this.brand);
                }
            }

            parts1 = this.product.split(";");
            if (parts1.length>0) {
                if (!hasOneEmpty(parts1)){
                    map.put("product", this.product);
                }
            }

            parts1 = this.device.split(";");
            if (parts1.length>0) {
                if (!hasOneEmpty(parts1)){
                    map.put("device", this.device);
                }
            }

            parts1 = this.hardware.split(";");
            if (parts1.length>0) {
                if (!hasOneEmpty(parts1)){
                    map.put("hardware", this.hardware);
                }
            }

            parts1 = this.manufacture.split(";");
            if (parts1.length>0) {
                if (!hasOneEmpty(parts1)){
                    map.put("manufacturer", this.manufacture);
                }
            }

            parts1 = this.model.split(";");
            if (parts1.length>0) {
                if (!hasOneEmpty(parts1)){
                    map.put("model", this.model);
                }
            }

            parts1 = this.lastrequest.split(";");
            if (parts1.length>0) { map.put("lastRequest", this.lastrequest); }

            parts1 = this.carrierName.split(";");
            if (parts1.length>0) {
                if (!hasOneEmpty(parts1)){
                    map.put("carrierName", this.carrierName);
                }
            }

            parts1 = this.accountID.split(";");
            if (parts1.length>0) {
                map.put("accountID", this.accountID);
            }

            parts1 = this.currentApp.split(";");
            if (parts1.length>0){
                map.put("currentApp", this.currentApp);
            }

            parts1 = this.beaconID.split(";");
            if (parts1.length>0) {
                map.put("beaconID", this.beaconID);
            }

            // Checking isEmpty first skips "" here, which the length test alone would let through;
            // together with the length test, "" and ";" are both left out.
            if(!this.errorList.isEmpty()) {
                parts1 = this.errorList.split(";");
                if (parts1.length > 0) {
                    map.put("errorList", this.errorList);
                }
            }

            parts1 = this.activity.split(";");
            if (parts1.length>0) { map.put("activity", this.activity); }

            // The same two-step test as errorList applies to ssid, bssid, capabilities, levels and
            // frequency: these five are left out when empty or made only of semicolons.
            if (!this.ssid.isEmpty()) {
                parts1 = this.ssid.split(";");
                if (parts1.length > 0) {
                    map.put("ssid", this.ssid);
                }
            }

            if (!this.bssid.isEmpty()) {
                parts1 = this.bssid.split(";");
                if (parts1.length > 0) {
                    map.put("bssid", this.bssid);
                }
            }

            if (!this.capabilities.isEmpty()) {
                parts1 = this.capabilities.split(";");
                if (parts1.length > 0) {
                    map.put("capabilities", this.capabilities);
                }
            }

            if (!this.levels.isEmpty()) {
                parts1 = this.levels.split(";");
                if (parts1.length > 0) {
                    map.put("levels", this.levels);
                }
            }

            if (!this.frequency.isEmpty()) {
                parts1 = this.frequency.split(";");
                if (parts1.length > 0) {
                    map.put("frequency", this.frequency);
                }
            }

            // The version is put last, so it is present only when every earlier step finished; if
            // a field is null, split throws, and the map is returned with only the entries put
            // before that field and without tailSDKVersion.
            map.put("tailSDKVersion", "1.2.25");

        }catch (Exception e){
            Log.e("TAIL-SDK",Log.getStackTraceString(e));
        }

        return map;
    }

    /**
     * toJson2Send - Method
     *
     * Converte os dados coletados em uma String JSON, com todos os valores entre aspas.
     */
    public String toJson2Send(){

        // Unlike toJson, tags and apps are quoted and escaped here, so an array ["a"] is sent as
        // the string "tags":"[\"a\"]". This method has no try block, so an exception reaches the
        // caller, and the output includes userHash but not userHashCPF, userHashEmail, userHashTel
        // or any of ssid, bssid, capabilities, levels and frequency. As in toJson, apiVersion is
        // written without escaping.
        String json = "{\"apiVersion\":\"" + this.apiVersion
                + "\",\"userHash\":\"" + checkEmptyData(this.userHash)
                + "\",\"advertisingId\":\"" + checkEmptyData(this.advertisingId)
                + "\",\"tags\":\"" + checkEmptyData(this.tags )
                + "\",\"latitude\":\"" + checkEmptyData(this.latitude)
                + "\",\"longitude\":\"" + checkEmptyData(this.longitude)
                + "\",\"language\":\"" + checkEmptyData(this.language)
                + "\",\"timezone\":\"" + checkEmptyData(this.timezone)
                + "\",\"os\":\"" + checkEmptyData(this.os)
                + "\",\"apps\":\"" + checkEmptyData(this.apps)
                + "\",\"brand\":\"" + checkEmptyData(this.brand)
                + "\",\"product\":\"" + checkEmptyData(this.product)
                + "\",\"device\":\"" + checkEmptyData(this.device)
                + "\",\"hardware\":\"" + checkEmptyData(this.hardware)
                + "\",\"manufacture\":\"" + checkEmptyData(this.manufacture)
                + "\",\"model\":\"" + checkEmptyData(this.model)
                + "\",\"lastrequest\":\"" + checkEmptyData(this.lastrequest)
                + "\",\"carrierName\":\"" + checkEmptyData(this.carrierName)
                + "\",\"accountID\":\"" + checkEmptyData(this.accountID)
                + "\",\"activity\":\"" + checkEmptyData(this.activity)
                + "\",\"lastLatitude\":\"" + checkEmptyData(this.lastLatitude)
                + "\",\"lastLongitude\":\"" + checkEmptyData(this.lastLongitude)
                + "\",\"currentApp\":\"" + checkEmptyData(this.currentApp)
                + "\",\"tailSDKVersion\":\"" + checkEmptyData(this.tailSDKVersion)
                + "\",\"beaconID\":\"" + checkEmptyData(this.beaconID)
                + "\",\"errorList\":\"" + checkEmptyData(this.errorList)
                + "\",\"tailSDKVersion\":\"" + checkEmptyData(this.tailSDKVersion)
                + "\"}";

        return json;
    }

}
