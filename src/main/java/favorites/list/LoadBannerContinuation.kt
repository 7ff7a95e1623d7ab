/*
 * Builds a favorites-placement banner from the view model's context and emits it into its banners
 * flow.
 */
package favorites.list

import com.gardenor.food.ads.AdManager
import com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel

internal suspend fun loadBanner(viewModel: ServiceFavoritesListViewModel) {
    val banner =
        AdManager.createBanner(viewModel.context, AdManager.AdPlacementKind.FAVORITES)
    viewModel.banners.emit(banner)
}
