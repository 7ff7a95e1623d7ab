/*
 * Looks up the platform AppOpsManager service from a Context and returns it typed as a plain
 * Object.
 */
package app.compat;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsHelper {
   public static Object getAppOpsService(Context context) {
      return context.getSystemService(AppOpsManager.class);
   }
}
