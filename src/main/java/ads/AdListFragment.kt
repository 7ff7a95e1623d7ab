/*
 * Extends a list fragment with one lazily created banner container and a map of per-item banner
 * views kept in step with the view model. onCreate collects added views into the map and removes
 * and recycles them on removal signals. onSetupFinished creates the container, then turns each
 * banner request into a mapped flow handed back to the view model, while close signals close the
 * container. onDestroyView destroys the container, resets the cache and recycles every mapped
 * view. Each resume after the first reloads banners.
 */
package ads

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.list2.BindingViewHolder
import adflow.BannerFlows
import ads.AdContainer
import com.garritia.tdg.R
import com.gardenor.core.list.common.ListFragment
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

abstract class AdListFragment<T : Any, LVM : AdListViewModel<T>> : ListFragment<T, LVM>() {

    companion object {
        /**
         * Sentinel that tells "not yet created" apart from a creation that returned null, so a
         * null result is cached as well.
         */
        private object Uninitialized
    }

    private val firstResume = AtomicBoolean(true)
    private var cachedBannerView: Any? = Uninitialized
    private val bannerViews = mutableMapOf<UUID, View>()
    val refreshOnResume = true

    abstract fun createBannerView(layoutInflater: LayoutInflater, root: RecyclerView): AdContainer?

    /**
     * ⚠ Should not be called before view is initialized ⚠
     */
    fun getBannerView(): AdContainer? {
        // The unlocked read returns at once after the first creation; the second read inside the
        // lock keeps two threads from both creating a container.
        val cached = cachedBannerView
        if (cached !== Uninitialized) {
            return cached as? AdContainer
        }
        synchronized(this) {
            val secondCheck = cachedBannerView
            if (secondCheck !== Uninitialized) {
                return secondCheck as? AdContainer
            }

            return createBannerView(layoutInflater, recyclerView).also {
                cachedBannerView = it
            }
        }
    }

    open fun reloadBanner() {
        viewModel.clearBanners()
        viewModel.loadBanners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            launch {
                viewModel.addedViews.collect {
                    bannerViews[it.first] = it.second
                }
            }
            launch {
                viewModel.removedViews.collect {
                    val view = bannerViews.remove(it)
                    viewModel.bannerRecycler?.recycle(view)
                }
            }
        }
    }

    final override fun onSetupFinished() {
        // force initialization of the banner view
        getBannerView()

        // Tied to the view lifecycle, so collection stops with the view whose container
        // onDestroyView destroys.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.bannerRequests.collect { request ->
                    val banner = getBannerView() ?: return@collect
                    viewModel.setBanner(MappedBannerFlow(BannerFlows.create(banner, request)))
                }
            }
            launch {
                viewModel.bannerClose.collect {
                    getBannerView()?.close()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (cachedBannerView as? AdContainer)?.destroy()
        // Resetting to the sentinel makes getBannerView build a new container for the next view.
        cachedBannerView = Uninitialized
        bannerViews.values.forEach {
            viewModel.bannerRecycler?.recycle(it)
        }
        bannerViews.clear()
    }

    override fun onResume() {
        super.onResume()
        // compareAndSet succeeds only on the first call, so the first resume skips the reload and
        // each later one reloads.
        if (!firstResume.compareAndSet(true, false)) {
            if (refreshOnResume) {
                reloadBanner()
            }
        }
    }

    abstract inner class AdAdapter : FragmentAdapter() {

        open fun toItem(ad: Any): T? {
            return null
        }

        override fun bindHolder(viewHolder: BindingViewHolder, position: Int) {
            val fullWithLayouts = viewModel.fullWidthViewTypes
            // Full-width rows bind the item returned by toItem, which is null unless a subclass
            // overrides it.
            if (viewHolder.viewType in fullWithLayouts) {
                viewHolder.bind(toItem(getContainer(position).item))
            } else {
                super.bindHolder(viewHolder, position)
            }
        }

        override fun createViewHolder(viewType: Int, parent: ViewGroup): BindingViewHolder {
            // The banner header row uses the single cached container as its view; if that is null,
            // a zero-size Space is used so the holder can still be created.
            if (viewType == R.id.el_banner_header_view_type) {
                val view = getBannerView() ?: run {
                    Log.e("AdListFragment", "Banner headed queried, but banner container is null !")
                    Space(requireContext()).apply {
                        layoutParams =
                            ViewGroup.LayoutParams(0, 0)
                    }
                }

                return BindingViewHolder(view, this@AdListFragment)
            }

            return super.createViewHolder(viewType, parent)
        }
    }
}
