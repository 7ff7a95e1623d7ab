package interstitials

import android.content.Context
import androidx.activity.ComponentActivity
import availability.AdAvailability.AdSource
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * An interstitial loader for one request ([args]): [doLoad] puts the ad it gets in [loadedAd], and
 * an ad is available while it is there; [doShow] shows it.
 */
abstract class BaseInterstitialLoader<Args, Ad : Any>(
    protected val context: Context,
    val args: Args,
) : EasyInterstitialLoader<Ad>(context) {

    protected val loadedAd = MutableStateFlow<Ad?>(null)

    protected abstract suspend fun doLoad()

    protected abstract fun doShow(activity: ComponentActivity): Flow<Event>?

    override fun currentAd(): Ad? = loadedAd.value

    override suspend fun fetchAd() = doLoad()

    override fun createAdSource() = AdSource(loadedAd.map { it != null })

    override fun createEvents(activity: ComponentActivity): Flow<Event>? = doShow(activity)
}
