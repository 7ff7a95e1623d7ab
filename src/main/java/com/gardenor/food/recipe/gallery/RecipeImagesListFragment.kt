/*
 * Shows a list of photos whose state lives in a view model shared with the hosting activity, with
 * images preloaded ahead of scrolling. A preload helper, built when the fragment is constructed,
 * fetches each photo's image for the classic view type at a widened size, keyed by its URL. Once
 * the view exists, coroutines tied to the view lifecycle react to the view model's flows. These
 * flows close the activity, re-check the last visible list position after layout, and log
 * analytics each time a current photo is set.
 */
package com.gardenor.food.recipe.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.util.set
import androidx.core.view.doOnLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ads.AdContainer
import analytics.Analytics
import com.batch.android.Batch
import com.garritia.tdg.R
import com.gardenor.food.model.Photo
import com.gardenor.util.databinding.FragmentViewBindingProperty
import app.binding.FragmentGalleryBinding
import dev.chrisbanes.insetter.applyInsetter
import app.imageloader.setDownloadSize
import coil.request.ImageRequest
import kotlinx.coroutines.launch
import listfragment.BaseListFragment
import listfragment.ListAdapterImpl
import listfragment.ListConfiguratorImpl
import listing.ListAdapter
import app.list2.ListConfigurator
import app.preload.ItemImageSpec
import app.preload.PreloadHelper
import app.preload.PreloadInfoProvider
import scrolling.LastVisiblePositionObserver

class RecipeImagesListFragment : BaseListFragment<Photo, RecipeImagesListViewModel>() {
    private val bindingDelegate = FragmentViewBindingProperty<RecipeImagesListFragment, FragmentGalleryBinding>(FragmentGalleryBinding::class.java)
    override val dataBinding: FragmentGalleryBinding by bindingDelegate

    override val viewModel: RecipeImagesListViewModel by activityViewModels()

    /**
     * Lazy because requireContext() only works once the fragment is attached; a 1080 px wide
     * screen gives 1080 * 3 / 2 = 1620 px.
     */
    private val imageWidth by lazy { requireContext().resources.displayMetrics.widthPixels * 3 / 2 }

    /**
     * Uses the fragment's lifecycleScope rather than the view's, so preloading is scoped to the
     * whole fragment lifetime across view recreation.
     */
    val adapter: PreloadHelper<Photo> = PreloadHelper<Photo>(lifecycleScope).apply {
        val imageAdapter = object : ItemImageSpec<Photo>(R.id.image) {
            override fun configureRequest(request: ImageRequest.Builder) = request.apply { setDownloadSize(imageWidth) }

            override fun getCacheKey(index: Int, item: Photo): String? = item.url
        }

        // Only items of this view type get images preloaded.
        preloaders[R.id.el_classic_view_type] = PreloadInfoProvider(imageAdapter)
    }

    override val recyclerView: RecyclerView get() = dataBinding.list

    /**
     * Returns null, so this list supplies no ad container.
     */
    override fun createAdapter(inflater: LayoutInflater, parent: RecyclerView): AdContainer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // Every emission finishes the activity whatever its value; if the fragment is
                // already detached, activity is null and nothing happens.
                viewModel.photoEvents.collect {
                    activity?.finish()
                }
            }
        }
        // These collectors run only while the view lifecycle is at least STARTED, and suspend when
        // it drops below that.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                viewModel.hasPhotos.collect { hasMore ->
                    if (hasMore) {
                        // Let the list's observer check the last visible position once the list is laid out
                        recyclerView.doOnLayout {
                            (it.getTag(R.id.last_visible_position_observer) as? LastVisiblePositionObserver)
                                ?.verify(it as RecyclerView)
                        }
                    }
                }
            }

            launch {
                viewModel.currentPhoto.collect {
                    if (it != null) {
                        val event = Analytics.screen("Photo")
                        // Uses the URL as the ID when the photo has none.
                        event.putString("Photo_ID", it.id?.toString() ?: it.url.orEmpty())
                        event.send()
                        Batch.User.trackEvent("visited_page", "Photo")
                    }
                }
            }
        }

        // Keep the content and the close button clear of the system bars
        dataBinding.root.applyInsetter { type(navigationBars = true) { padding() } }
        dataBinding.close.applyInsetter { type(statusBars = true) { margin() } }
    }

    override fun createListAdapter(): ListAdapter = ListAdapterImpl(this)

    override fun createListConfigurator(): ListConfigurator<*, *> = ListConfiguratorImpl(this)
}
