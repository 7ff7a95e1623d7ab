/*
 * Builds a list of data rows interleaved with position-keyed ad slots, adapting to the window
 * size. The window size class starts from the tablet and landscape resource flags. It sits in a
 * state flow that is combined with the parent's data, error, banner, native-ad, status and hidden
 * flows, so buildItems reruns on any change. Premium and window-size changes trigger reloads or
 * invalidation, which also empties the per-position controller cache. Ad clicks resolve to
 * deep-link or intent events that are exposed as shared flows.
 */
package app.list

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import app.coroutines.emitInScope
import app.list2.Container
import ads.banner.BannerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.garritia.tdg.R
import com.gardenor.core.list.ads.AdListViewModel
import com.gardenor.core.list.ads.AdListViewModel.NativeStatus
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DeeplinkRoute
import com.gardenor.food.ads.TopBannerContainer
import com.gardenor.food.deeplink.DeeplinkTarget
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.eclipse.collections.api.set.primitive.IntSet
import org.eclipse.collections.impl.factory.primitive.IntSets
import premium.PremiumAdHelper

abstract class BaseAdListViewModel<T>(
    context: Context,
    private val premiumAdHelper: PremiumAdHelper,
    private val adManager: AdManager,
) : AdListViewModel<T>(), TopBannerContainer.AdClickListener {
  protected val windowSizeClass: MutableStateFlow<WindowSizeClass>

  init {
    val resources = context.resources
    val isTablet = resources.getBoolean(R.bool.easy_is_tablet)
    val isLandscape = resources.getBoolean(R.bool.easy_is_landscape)
    // This is a first guess from resource flags only: for example, a tablet in portrait gets
    // Medium width and Expanded height. setWindowSizeClass replaces it later.
    this.windowSizeClass = MutableStateFlow(
      when {
        isTablet && isLandscape -> WindowSizeClass(WindowWidthSizeClass.Expanded, WindowHeightSizeClass.Medium)
        isTablet -> WindowSizeClass(WindowWidthSizeClass.Medium, WindowHeightSizeClass.Expanded)
        else -> WindowSizeClass(WindowWidthSizeClass.Compact, WindowHeightSizeClass.Compact)
      }
    )
  }

  // region Flags
  val dfpBannerViewType = R.id.dfp_banner_view_type
  val dfpNativeViewType = R.id.dfp_native_view_type
  open fun isNativeAdEnabled(): Boolean = false
  // endregion

  // region Banners
  open fun createNativeController(position: Int): BannerAdView? = null
  /**
   * Keyed by list position. invalidateItems and resetStatuses empty it, so bannerAt builds
   * controllers again on next access.
   */
  private val nativeStatuses = SparseArray<BannerAdView>()

  // Controllers are created lazily and cached per position
  final override fun bannerAt(position: Int): BannerAdView? =
    nativeStatuses[position] ?: createNativeController(position)?.also { nativeStatuses.put(position, it) }
  // endregion

  // region View Types
  final override fun viewTypeOf(item: Any?): Int =
    if (isNativeAdEnabled() && item is NativeAd) dfpNativeViewType else dfpBannerViewType

  /**
   * With native ads disabled, only the banner type is registered, which matches viewTypeOf never
   * returning the native type in that case.
   */
  final override fun viewTypes(): IntArray =
    if (isNativeAdEnabled()) {
      intArrayOf(dfpBannerViewType, dfpNativeViewType)
    } else {
      intArrayOf(dfpBannerViewType)
    }
  // endregion

  // region Lifecycle
  override fun init() {
    super.init()

    // Runs on each reported value. Only an enabled value forces a reload, but every call
    // invalidates items and refreshes ad state.
    premiumAdHelper.observe(this) { isEnabled ->
      if (isEnabled) reloadItems()
      invalidateItems()
      refreshAdState()
    }
  }

  final override fun invalidateItems() {
    nativeStatuses.clear()
    super.invalidateItems()
  }
  // endregion

  // region Layout
  open fun usesSplitLayout(): Boolean = false

  fun setWindowSizeClass(windowSizeClass: WindowSizeClass) {
    // An equal value returns early, so repeated reports cause no reload. Without a split layout
    // the list still rebuilds, because this flow feeds the combine.
    if (this.windowSizeClass.value == windowSizeClass) return
    this.windowSizeClass.value = windowSizeClass
    if (usesSplitLayout()) {
      reloadItems()
      invalidateItems()
    }
  }
  // endregion

  // region Items
  final override suspend fun assembleItems(
    data: List<T>,
    statuses: SparseArray<NativeStatus>,
    showBanner: Boolean,
    showNativeAds: Boolean,
    dataError: Throwable?,
  ): ArrayList<Container<*>> =
    super.assembleItems(data, statuses, showBanner, showNativeAds, dataError)

  final override fun createItem(index: Int, total: Int, item: T): Container<out T> =
    super.createItem(index, total, item)

  open fun createDataItem(
    index: Int,
    total: Int,
    item: T,
    windowSizeClass: WindowSizeClass,
  ): Container<out T> =
    Container(item, index)

  open suspend fun buildItems(
    data: List<T>,
    windowSizeClass: WindowSizeClass,
    statuses: SparseArray<NativeStatus>,
    showBanner: Boolean,
    showNativeAds: Boolean,
    dataError: Throwable?,
  ): List<Container<*>> {
    val items = ArrayList<Container<*>>()

    items.addAll(leadingItems(data, showBanner, dataError))

    // Slot -1 sits before the first row and is only offered when there is data.
    if (data.isNotEmpty()) {
      addNativeAdItem(statuses, items, -1)
    }

    // Each row is followed by the slot at its own index. For example, two rows with Loaded
    // statuses at -1 and 1 give leading, ad(-1), row0, row1, ad(1), trailing.
    for ((index, item) in data.withIndex()) {
      items.add(createDataItem(index, data.size, item, windowSizeClass))
      addNativeAdItem(statuses, items, index)
    }

    items.addAll(trailingItems(data, showBanner, showNativeAds, dataError))

    return items
  }

  fun addNativeAdItem(
    statuses: SparseArray<NativeStatus>,
    items: ArrayList<Container<*>>,
    index: Int,
  ) {
    // Only a Loaded status adds an entry; a missing key or any other status adds nothing. The view
    // type follows the ad object, so an ad that is not a NativeAd gets the banner type.
    val nativeAd = (statuses[index] as? NativeStatus.Loaded)?.ad ?: return
    items.add(Container(index, viewTypeOf(nativeAd), nativeAd))
  }

  /**
   * Reads the current status value, not the snapshot the list was built from.
   */
  override fun isLoadedBanner(item: Container<*>): Boolean =
    item.type == dfpBannerViewType && statusFlow.value.get(item.index) is NativeStatus.Loaded
  // endregion

  // region Statuses
  override suspend fun resetStatuses() {
    super.resetStatuses()
    nativeStatuses.clear()
  }
  // endregion

  // region AdClick
  final override fun onAdClick(name: String?, info: String?) {
    when (val destination = adManager.resolveRoute(name, info)) {
      is DeeplinkRoute.Deeplink -> deeplinkEvents.emitInScope(this, destination.target)
      is DeeplinkRoute.Uri -> intentEvents.emitInScope(this, Intent(Intent.ACTION_VIEW, destination.uri))
      else -> Unit
    }
  }

  final override fun onAdInfoClick(name: String, info: String) = onAdClick(name, info)

  /**
   * Has no replay or buffer, so an event emitted while nothing collects is dropped, and emit waits
   * for collectors.
   */
  val deeplinkEvents: MutableSharedFlow<DeeplinkTarget> = MutableSharedFlow()
  val intentEvents: MutableSharedFlow<Intent> = MutableSharedFlow()
  // endregion

  // region Flows
  final override val visibleData: Flow<List<Container<*>>>

  // Indices whose loaded ad is not a native ad
  val newData: Flow<IntSet>

  init {
    // This order fixes the indices read below: data 0, error 1, banner 2, native 3, statuses 4,
    // hidden 5, window size 6. Reordering breaks the casts.
    val visibleDataArray = arrayOf<Flow<Any?>>(
      dataFlow,
      errorFlow,
      showBannerFlow,
      showNativeAdFlow,
      statusFlow,
      hiddenFlow,
      windowSizeClass,
    )

    // Emits nothing until every input has emitted once, then rebuilds on any change.
    this.visibleData = combine(*visibleDataArray) { array ->
      // A hidden list shows no items at all
      if (array[5] == true) {
        emptyList<Container<*>>()
      } else {
        buildItems(
          data = array[0] as List<T>,
          windowSizeClass = array[6] as WindowSizeClass,
          statuses = array[4] as SparseArray<NativeStatus>,
          showBanner = array[2] as Boolean,
          showNativeAds = array[3] as Boolean,
          dataError = array[1] as Throwable?,
        )
      }
    }

    // A new set is built per emission, and distinctUntilChanged drops it when its contents match
    // the previous one, for example when a slot changes status but still holds a NativeAd.
    this.newData = statusFlow.map { statuses ->
      val nonNativeIndices = IntSets.mutable.empty()

      for (i in 0 until statuses.size()) {
        val index = statuses.keyAt(i)
        val status = statuses.valueAt(i)
        if (status is NativeStatus.Loaded && status.ad !is NativeAd) {
          nonNativeIndices.add(index)
        }
      }

      nonNativeIndices
    }.distinctUntilChanged()
  }
  // endregion
}
