/*
 * Receives Firebase Cloud Messaging events. Incoming messages are dropped unless UserRepository
 * reports notification permission. Data messages are handed to NotificationUtil.parseData, and
 * notification-only messages are shown through NotificationUtil.notify with a tap action that
 * opens HomeActivity. New registration tokens are logged and stored through UserRepository.
 */
package com.garritia.tdg.data.services;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.helper.NotificationUtil;
import com.garritia.tdg.view.activities.home.HomeActivity;

import java.util.Map;

import timber.log.Timber;

public class FCMIntentService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Checked first, so with permission off neither payload type is shown or parsed.
        if(!UserRepository.hasNotificationPermission()) return;

        Map<String, String> dataMap = remoteMessage.getData();

        // A notification payload is shown only when the data map is null or empty. Otherwise only the data
        // map goes to parseData and the notification payload is not used.
        if(dataMap == null || dataMap.isEmpty()) {
            if(remoteMessage.getNotification() != null) {
                Intent notificationIntent = new Intent(FCMIntentService.this, HomeActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // FLAG_ONE_SHOT lets this PendingIntent be sent only once; CLEAR_TOP on the intent
                // removes activities above an existing HomeActivity when it opens.
                PendingIntent notificationPendingIntent = PendingIntent.getActivity(FCMIntentService.this, 222222, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                NotificationUtil.notify(notificationPendingIntent,
                        notification.getTitle(),
                        notification.getBody(),
                        null);
            }
            return;
        }

        NotificationUtil.parseData(dataMap);
    }

    @Override
    public void onNewToken(String token) {
        Timber.d("Firebase Token:%s", token);
        UserRepository.setFCMToken(token);
    }
}
