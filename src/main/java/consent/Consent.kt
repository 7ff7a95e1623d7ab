package consent

import android.content.Context
import com.gardenor.food.ads.AdManager

// The consent platform's configuration, as the graph builds it: by build ("release", "default"),
// the notice's preferences and settings, where the choices are stored, and the vendors asked.
// Nothing reads these yet beyond the graph, so they hold only what it hands them.

interface ConsentPreferences

interface ConsentSettings

interface ConsentStorage

interface ConsentVendor

object DefaultConsentPreferences : ConsentPreferences

object DefaultConsentSettings : ConsentSettings

object ReleaseConsentStorage : ConsentStorage

/** Stores the choices on the device; ads follow them through [adManager]. */
class DefaultConsentStorage(val context: Context, val adManager: AdManager) : ConsentStorage

object ReleaseConsentVendor : ConsentVendor

class DefaultConsentVendor(val context: Context) : ConsentVendor

/** The consent configuration by build: storages and vendors are built on first use. */
class ConsentConfig(
    val preferences: Map<String, ConsentPreferences>,
    val settings: Map<String, ConsentSettings>,
    val storages: dagger.Lazy<Any>,
    val vendors: dagger.Lazy<Any>,
)
