// Stand-in for the in-house TDGPermission helper (artifact not available): what a permission check reports.
package com.wbd.TDGPermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
