/*
 * Fetches the NotificationManager system service from the given Context and returns it typed as a
 * plain Object.
 */
package app.compat;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerHelper {
   public static Object getNotificationService(Context context) {
      return context.getSystemService(NotificationManager.class);
   }
}
