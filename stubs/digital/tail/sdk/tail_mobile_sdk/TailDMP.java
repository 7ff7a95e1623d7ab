// Stand-in for the Tail DMP SDK's entry class (the vendor's SDK is not served and only part of it is copied
// here): keeps the opt-in, the job interval and the user hash that the app hands it, and sends nothing.
package digital.tail.sdk.tail_mobile_sdk;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;

public class TailDMP {

    private static TailDMP instance;

    private boolean optin;
    private int minIntervalMinutes;
    private int maxIntervalMinutes;
    private String userHash;

    public static synchronized void initialize(Context context) {
        if (instance == null) instance = new TailDMP();
    }

    public static synchronized TailDMP getInstance() {
        if (instance == null) throw new IllegalStateException("TailDMP.initialize was not called");
        return instance;
    }

    public void setOptin(boolean optin) {
        this.optin = optin;
    }

    public void setIntervalToExecuteJob(int minMinutes, int maxMinutes) {
        minIntervalMinutes = minMinutes;
        maxIntervalMinutes = maxMinutes;
    }

    public void generateUserHashFromEmail(String email) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(email.trim().toLowerCase().getBytes("UTF-8"));
        userHash = String.format("%064x", new BigInteger(1, digest));
    }

    public void startJob() {
    }

    public void sendData(String data) {
    }
}
