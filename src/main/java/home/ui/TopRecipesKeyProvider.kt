/*
 * Builds the top recipes store key from the current system date, page 1 and ten items per page, so
 * a key made after midnight differs from one made before.
 */
package home.ui

import app.store.StoreConfig
import app.store.StoreKeyProvider
import com.gardenor.food.store.TopRecipesKey
import java.time.LocalDate

class TopRecipesKeyProvider(config: StoreConfig) : StoreKeyProvider<TopRecipesKey>(config) {
    override fun createKey(): TopRecipesKey = TopRecipesKey(LocalDate.now(), pageNumber = 1, itemsPerPage = 10)
}
