// Stand-in for the in-house TDGPermission helper (artifact not available): checks the runtime permissions a
// screen needs and reports the result to its listener. It asks the system for the permissions' current state
// and shows no prompt of its own, so a permission not yet granted is reported denied.
package com.wbd.TDGPermission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class TDGPermission {

    private final Context context;
    private PermissionListener listener;
    private String[] permissions = new String[0];

    public TDGPermission(Context context) {
        this.context = context;
    }

    public TDGPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TDGPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public TDGPermission setGotoSettingButton(boolean hasSettingButton) {
        return this;
    }

    public TDGPermission setDeniedMessage(String deniedMessage) {
        return this;
    }

    public TDGPermission setRationaleConfirmText(String rationaleConfirmText) {
        return this;
    }

    public TDGPermission setDeniedCloseButtonText(String deniedCloseButtonText) {
        return this;
    }

    public TDGPermission setSettingMsgButton(String settingButtonText) {
        return this;
    }

    public void check() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}
