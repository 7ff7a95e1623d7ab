/*
 * Configures the Batch SDK from the key string resource and registers its lifecycle helper on the
 * Application. It then sets the push icon, the deeplink interceptor and the in-app message
 * listener.
 */
package com.gardenor.food.notifications

import android.app.Application
import android.content.Context
import batch.AppDeeplinkInterceptor
import batch.InAppMessagingListener
import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.Config
import com.garritia.tdg.R
import com.gardenor.food.util.SimpleInitializer

class BatchInitializer : SimpleInitializer() {
    override fun initialize(context: Context) {
        Batch.setConfig(Config(context.getString(R.string.batch_key)))
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())
        Batch.Push.setSmallIconResourceId(R.drawable.ic_notification)
        // Deeplinks opened by Batch actions are passed to AppDeeplinkInterceptor.
        Batch.Actions.setDeeplinkInterceptor(AppDeeplinkInterceptor())
        Batch.Messaging.setLifecycleListener(InAppMessagingListener(context))
    }
}
