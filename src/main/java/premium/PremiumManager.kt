package premium

import analytics.Analytics
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.LifecycleCoroutineScope
import app.billing.BillingManager
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

/**
 * This class watches the premium settings state and the purchases to set if the user is premium or not
 */
class PremiumManager(context: Context, billingManager: BillingManager, coroutineScope: LifecycleCoroutineScope) {
  /**
   * Stored flag that both the purchase collector and premiumState read and write under the same
   * key.
   */
  companion object {
    val premiumKey = booleanPreferencesKey("isPremium")
  }

  val premiumContext: Context = context
  val billingState: Flow<List<SkuDetails>> = billingManager.subsSkuDetails

  // Single state boolean which informs if the user is premium or not
  val premiumState: StateFlow<Boolean>

  init {
    // Watch datastore premium status
    val store: DataStore<Preferences> = context.premiumDataStore
    val premiumFlow: Flow<Boolean?> = store.data.map {
      it[premiumKey]
    }

    // A missing key reads as false, so premiumState never holds null.
    val premiumKeyFlow: Flow<Boolean> = object : Flow<Boolean> {
      override suspend fun collect(collector: FlowCollector<Boolean>) {
        premiumFlow.collect {
          collector.emit((it ?: false))
        }
      }
    }

    // Map this premium settings to an eager StateFlow emitting values immediately
    premiumState = premiumKeyFlow
            .stateIn(coroutineScope, SharingStarted.Eagerly, false)

    // Both collectors below run in the given lifecycle scope and stop when it is cancelled.
    coroutineScope.launchWhenCreated {
      val premiumValueFlow = premiumContext.premiumDataStore.data.map { it[premiumKey] ?: false }

      // Collect the premium value changes to update the Analytics user properties
      launch {
        premiumValueFlow.collect {
          // An exception escaping here would end the collection, so failures are only logged and
          // the next value is still reported.
          try {
            Analytics.setUserProperty("Premium_user", if (it) "Yes" else "No")
          } catch (t: Exception) {
            this@launchWhenCreated.logcat(LogPriority.WARN) {
              val message = "Unable to set user property"
              if (message.isNotBlank()) "$message : ${t.asLog()}" else t.asLog()
            }
          }
        }
      }

      // The user is premium as soon as the purchases list isn't empty
      val purchases = billingManager.subsPurchases.filterNotNull()
      // Every non-null purchase list overwrites the stored flag, so an empty list clears premium
      // even if it was set another way.
      launch {
        purchases.collect {
          premiumContext.premiumDataStore.edit { prefs -> prefs[premiumKey] = it.isNotEmpty() }
        }
      }
    }
  }

  /**
   * Returns false until the datastore has emitted its first value.
   */
  fun isPremium(): Boolean {
    return premiumState.value
  }
}

/** The preferences that hold the premium flag. */
val Context.premiumDataStore: DataStore<Preferences> by preferencesDataStore("premium")
