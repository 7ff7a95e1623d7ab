package notification

import android.content.Context

/**
 * The app's notification channels, as the graph hands them out; ChannelInitializer creates them
 * at start. Nothing in the app reads more of it yet.
 */
class NotificationChannelHelper(val context: Context)
