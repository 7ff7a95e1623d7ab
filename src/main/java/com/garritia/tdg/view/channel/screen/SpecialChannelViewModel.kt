/*
 * Holds the state for a special channel screen: init seeds the channel LiveData, from which the
 * image, logo, title and per-section visibility flags are mapped, and list items call back through
 * the listener interfaces to raise one-shot events for the view. Section lists report their
 * results through onDataLoaded or onDataReloaded, which record a load state per section and derive
 * the first-load, reloading and offline-error flags from it. reload fetches the channel again by
 * the id stored in init; before init that id is 0.
 */
package com.garritia.tdg.view.channel.screen

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.garritia.tdg.data.models.Article
import com.garritia.tdg.data.models.Product
import com.garritia.tdg.data.models.Recipe
import com.garritia.tdg.data.models.SectionType
import com.garritia.tdg.data.models.SpecialChannel
import com.garritia.tdg.data.repository.SpecialChannelRepository
import com.garritia.tdg.helper.ConnectivityHelper
import com.garritia.tdg.helper.isHttp
import com.garritia.tdg.helper.image.ResizableImage
import com.garritia.tdg.view.channel.lists.articles.ArticleActionListener
import com.garritia.tdg.view.channel.lists.highlights.HighlightActionListener
import com.garritia.tdg.view.channel.lists.products.ProductActionListener
import com.garritia.tdg.view.channel.lists.recipe.RecipeActionListener
import com.gardenor.util.lifecycle.SingleLiveEvent
import com.gardenor.util.lifecycle.call
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.EnumMap
import kotlinx.coroutines.launch

class SpecialChannelViewModel
@ViewModelInject constructor(
    @ApplicationContext context: Context,
    private val repository: SpecialChannelRepository
) : ViewModel(),
    HighlightActionListener,
    RecipeActionListener,
    ArticleActionListener,
    ProductActionListener {

    // The channel id captured in init and reused by reload.
    private var id = 0

    private val connectivityHelper = ConnectivityHelper.get(context)

    val channel = MutableLiveData<SpecialChannel>()
    val cachedImage = ObservableField<Bitmap?>()
    val image: LiveData<ResizableImage?> = channel.map { it.backgroundImage }
    val logo: LiveData<ResizableImage?> = channel.map { it.brandIcon }
    val title: LiveData<String?> = channel.map { it.name }
    val hasHighlights: LiveData<Boolean> = channel.map { it.hasSection(SectionType.HIGHLIGHT) }
    val hasRecipes: LiveData<Boolean> = channel.map { it.hasSection(SectionType.RECIPE) }
    val hasArticles: LiveData<Boolean> = channel.map { it.hasSection(SectionType.ARTICLE) }
    val hasProducts: LiveData<Boolean> = channel.map { it.hasSection(SectionType.PRODUCT) }

    // The sections the flags wait for. It is replaced on init and on a successful reload, while
    // the keys of sectionsLoadState record which of these sections have reported.
    private var sectionTypes: Set<SectionType> = emptySet()
    private val sectionsLoadState = EnumMap<SectionType, LoadState>(SectionType::class.java)
    // Lock that serialises updates to sectionsLoadState and the flags derived from it in
    // onDataLoaded and onDataReloaded.
    private val loadStateMutex = Any()

    val connectivityError = ObservableBoolean()
    val firstDataLoaded = ObservableBoolean()
    val reloading = ObservableBoolean()

    val openRecipeEvent = SingleLiveEvent<Triple<Recipe, Boolean, Bitmap?>>()
    val openLinkEvent = SingleLiveEvent<Uri>()
    val openYoutubeVideoEvent = SingleLiveEvent<String>()
    val reloadEvent = SingleLiveEvent<Unit>()
    val returnToFavoritesEvent = SingleLiveEvent<Unit>()
    val linkErrorEvent = SingleLiveEvent<Unit>()

    fun init(channel: SpecialChannel, cachedImage: Bitmap?) {
        id = channel.id
        sectionTypes = channel.sectionTypes
        this.channel.value = channel
        this.cachedImage.set(cachedImage)
    }

    override fun openRecipe(recipe: Recipe, needsInfo: Boolean, bitmap: Bitmap?) {
        openRecipeEvent.value = Triple(recipe, needsInfo, bitmap)
    }

    override fun openLink(link: Uri?) {
        openUri(link)
    }

    override fun openYoutubeVideo(id: String) {
        openYoutubeVideoEvent.value = id
    }

    // Only a non-null link whose isHttp is true becomes an openLinkEvent; a null or other link
    // raises linkErrorEvent instead.
    private fun openUri(uri: Uri?) {
        if (uri != null && uri.isHttp) {
            openLinkEvent.value = uri
        } else {
            onLinkError()
        }
    }

    override fun openArticle(article: Article) {
        openUri(article.uri)
    }

    override fun openProduct(product: Product) {
        openUri(product.uri)
    }

    override fun onLinkError() {
        linkErrorEvent.call()
    }

    fun reload() {
        viewModelScope.launch {
            reloading.set(true)
            // Clearing the states first makes every section count as pending, so reloading stays
            // true until each section reports again.
            sectionsLoadState.clear()
            val channel = repository.getSpecialChannel(id)
            // When the repository returns null, the previous channel and section types are kept,
            // but reloadEvent is still fired.
            if (channel != null) {
                sectionTypes = channel.sectionTypes
                this@SpecialChannelViewModel.channel.value = channel
            }
            reloadEvent.call()
        }
    }

    fun returnToFavorites() {
        returnToFavoritesEvent.call()
    }

    // Example: with sections HIGHLIGHT and RECIPE, the first report fills one state, so
    // firstDataLoaded stays false; the second report fills both and sets it true, after which it
    // is not recomputed. With no section types at all, the first report sets it true at once.
    fun onDataLoaded(sectionType: SectionType, error: Boolean) {
        synchronized(loadStateMutex) {
            sectionsLoadState[sectionType] = if (error) LoadState.Error else LoadState.Loaded
            if (firstDataLoaded.get().not()) {
                firstDataLoaded.set(sectionTypes.all { sectionsLoadState[it] != null })
            }
            // During a reload the flag clears once no section is pending; connectivityError is
            // only recomputed outside a reload.
            if (reloading.get()) {
                reloading.set(sectionTypes.any { sectionsLoadState[it] == null })
            } else {
                // Offline and every section failed to load
                connectivityError.set(connectivityHelper.isConnected.not() && sectionTypes.all { sectionsLoadState[it] is LoadState.Error })
            }
        }
    }

    // Unlike onDataLoaded, this only updates the section state and the reloading flag, leaving
    // firstDataLoaded and connectivityError unchanged.
    fun onDataReloaded(sectionType: SectionType, error: Boolean) {
        synchronized(loadStateMutex) {
            sectionsLoadState[sectionType] = if (error) LoadState.Error else LoadState.Loaded
            reloading.set(sectionTypes.any { sectionsLoadState[it] == null })
        }
    }
}
