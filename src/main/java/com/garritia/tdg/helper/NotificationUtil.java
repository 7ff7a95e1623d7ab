/*
 * Builds and posts Android notifications for two sources: a local timer-finished alert and
 * incoming push data given as a string map. Push data goes through parseData, which picks a target
 * screen from the "type" value. It wraps that screen behind HomeActivity in a PendingIntent, posts
 * the notification through notify, and reports the outcome to GaTracker. Both paths register the
 * same default channel id before posting on Android 8.0 and later. Push notifications use the day
 * of the month as their id, while the timer alert always uses id 1.
 */
package com.garritia.tdg.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.helper.analytics.GaConstants;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.view.activities.category.CategoryActivity;
import com.garritia.tdg.view.activities.home.HomeActivity;
import com.garritia.tdg.view.activities.recipe.RecipeActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class NotificationUtil {

  /**
   * Starts HomeActivity as the root of a fresh task with the given intent above it, so going back
   * from the target screen lands on home. The request code is the caller's notification id, and
   * FLAG_CANCEL_CURRENT drops an earlier matching PendingIntent with the same code.
   */
  private static PendingIntent getPendingIntent(Context context, Intent intent, int requestCode) {
    Intent mainActivity = new Intent(Intent.ACTION_MAIN);
    mainActivity.setClass(context, HomeActivity.class);
    mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    Intent[] intents = {mainActivity, intent};
    return PendingIntent.getActivities(context, requestCode, intents,
            PendingIntent.FLAG_CANCEL_CURRENT);
  }

  /**
   * The request code is the day of the month, matching the push notification id. FLAG_CANCEL_CURRENT
   * cancels a matching earlier PendingIntent before creating the new one.
   */
  private static PendingIntent getPendingIntent(Intent resultIntent) {
    Intent mainActivity = new Intent(Intent.ACTION_MAIN);
    mainActivity.setClass(ContextUtil.getContext(), HomeActivity.class);
    mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    Intent[] intents = {mainActivity, resultIntent};
    return PendingIntent.getActivities(ContextUtil.getContext(), new Date().getDate(), intents,
            PendingIntent.FLAG_CANCEL_CURRENT);
  }

  /**
   * Shared builder for the timer alert: sound from a raw resource in this package, high priority
   * and lights, a full-screen intent, and public lock-screen visibility.
   */
  private static void createNotification(Context context, Intent intent,
                                         int statusBarResource, int rawSoundResource,
                                         String titleMessage, String text, int notificationId) {
    final PendingIntent pendingIntent = getPendingIntent(context, intent, notificationId);
    String channelId = context.getString(R.string.default_notification_channel_id);
    // Notification channels exist from Android 8.0 on, and registering an id that already exists
    // does not fail, so this runs on every call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      manager.createNotificationChannel(new NotificationChannel(channelId,
              "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT));
    }
    final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
    builder.setSmallIcon(statusBarResource);
    builder.setTicker(titleMessage);
    builder.setContentTitle(titleMessage);
    builder.setContentText(text);
    builder.setContentIntent(pendingIntent);
    builder.setAutoCancel(true);
    // Android reads the pattern as an initial delay followed by alternating vibrate and pause
    // lengths, so nine 500 ms entries give a 500 ms wait and then four 500 ms buzzes.
    builder.setVibrate(new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500});
    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + rawSoundResource));
    if (APILevel.require(APILevel.JELLY_BEAN)) { // Android 4.1+
      builder.setPriority(NotificationCompat.PRIORITY_HIGH);
      // The light stays on for 800 ms and off for 3000 ms in each cycle.
      builder.setLights(0x60b6, 800, 3000);
    }
    builder.setColor(Color.rgb(255, 0, 0));
    builder.setFullScreenIntent(pendingIntent, false);
    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);
    mNotificationManager.notify(notificationId, builder.build());
  }

  /**
   * Posts the timer-finished alert with id 1. Tapping it opens RecipeActivity with the given
   * recipe as the "recipe" extra, stacked above HomeActivity.
   */
  public static void startTimerEndNotification(Recipe mRecipe) {
    Intent intent = new Intent(ContextUtil.getContext(), RecipeActivity.class);
    intent.putExtra("recipe", mRecipe);
    final String titleMessage = ContextUtil.getString(R.string.timer_finished_title);
    final String text = ContextUtil.getString(R.string.timer_finished_message);
    createNotification(ContextUtil.getContext(), intent, R.drawable.ic_notification_timer,
            R.raw.timer_alarm_sound, titleMessage, text, 1);
  }

  /**
   * Matching ignores case, so "Recipe" and "RECIPE" both reach startRecipeActivity. An unknown
   * type falls through the switch and posts and logs nothing; only a missing key is reported, as a
   * create failure.
   */
  public static void parseData(Map<String, String> data) {
    String type = data.get("type");
    if (type == null) {
      emptyData();
      return;
    }
    try {
      type = type.toLowerCase();
      switch (type) {
        case "recipe":
          startRecipeActivity(data);
          break;
        case "category":
          startCampaignActivity(data);
          break;
      }
    } catch (Exception e) {
      // Any exception thrown while building the notification or sending the event is reported as a
      // received-with-failure event carrying its toString text.
      onErrorReceived(e.toString());
    }
  }

  /**
   * With no image URL the notification is posted at once. Otherwise it is posted only after
   * Picasso reports back: on success the bitmap becomes both the large icon and the big picture,
   * and on failure the plain text version is posted.
   */
  public static void notify(PendingIntent intent, String title, String body, String imageUrl) {
    String CHANNEL_ID = ContextUtil.getString(R.string.default_notification_channel_id);
    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    final NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(ContextUtil.getContext(), CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setVibrate(new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500})
            .setContentIntent(intent);
    final NotificationManager mNotificationManager = (NotificationManager) ContextUtil.getContext().
            getSystemService(Context.NOTIFICATION_SERVICE);
    try {
      // Since android Oreo notification channel is needed.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT);
        mNotificationManager.createNotificationChannel(channel);
      }

      if (imageUrl == null) {
        // The id is the day of the month, so every push on the 14th uses id 14 and replaces the
        // previous one from that day.
        mNotificationManager.notify(new Date().getDate(), mNotificationBuilder.build());
      } else {
        // Picasso's into must be called on the main thread, so the load is posted to the main
        // looper; this method returns before the image notification appears.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> Picasso.with(ContextUtil.getContext())
                .load(imageUrl)
                .into(new Target() {
                  @Override
                  public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    mNotificationBuilder.setLargeIcon(bitmap);
                    mNotificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
                    mNotificationManager.notify(new Date().getDate(), mNotificationBuilder.build());
                  }

                  @Override
                  public void onBitmapFailed(Drawable errorDrawable) {
                    mNotificationManager.notify(new Date().getDate(), mNotificationBuilder.build());
                  }

                  @Override
                  public void onPrepareLoad(Drawable placeHolderDrawable) {

                  }
                }));
      }
    } catch (Exception e) {
      Timber.e(e);
    }

  }

  /**
   * Builds a Recipe holding only the id from the "url" key, opens it in RecipeActivity, and logs
   * the title. For example, title "Cake" gives the label "Recipe_Title: Cake", and a missing title
   * gives "Recipe_Title: null".
   */
  private static void startRecipeActivity(Map<String, String> data) {
    Recipe recipe = new Recipe();
    recipe.setId(data.get("url"));
    Intent resultIntent = new Intent(Intent.ACTION_MAIN);
    resultIntent.setClass(ContextUtil.getContext(), RecipeActivity.class);
    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    resultIntent.putExtra("recipe", recipe);
    PendingIntent contentIntent = getPendingIntent(resultIntent);
    notify(contentIntent, data.get("title"), data.get("description"), data.get("image"));
    sendEvent(String.format("Recipe_Title: %s", data.get("title")));
  }

  /**
   * Opens CategoryActivity with the raw "url" value as its "id" extra, then logs a
   * "Category_Title: ..." label in the same way.
   */
  private static void startCampaignActivity(Map<String, String> data) {
    Intent resultIntent = new Intent(Intent.ACTION_MAIN);
    resultIntent.setClass(ContextUtil.getContext(), CategoryActivity.class);
    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    resultIntent.putExtra("id", data.get("url"));
    PendingIntent contentIntent = getPendingIntent(resultIntent);
    notify(contentIntent, data.get("title"), data.get("description"), data.get("image"));
    sendEvent(String.format("Category_Title: %s", data.get("title")));
  }

  public static void sendEvent(String label) {
    GaTracker.sendEvent(GaConstants.EVENT_NOTIFICATION, new HashMap<String, String>() {{
      put("action", GaConstants.EVENT_NOTIFICATION_RECEIVED);
      put("label", label);
    }});
  }

  /**
   * The failure event has an action but no label, so GaTracker sets no label on the hit.
   */
  private static void emptyData() {
    GaTracker.sendEvent(GaConstants.EVENT_NOTIFICATION, new HashMap<String, String>() {{
      put("action", GaConstants.EVENT_NOTIFICATION_CREATE_FAILURE);
    }});
  }

  /**
   * The label is the exception text that parseData passes in.
   */
  public static void onErrorReceived(String e) {
    GaTracker.sendEvent(GaConstants.EVENT_NOTIFICATION, new HashMap<String, String>() {{
      put("action", GaConstants.EVENT_NOTIFICATION_RECEIVED_FAILURE);
      put("label", e);
    }});
  }
}
