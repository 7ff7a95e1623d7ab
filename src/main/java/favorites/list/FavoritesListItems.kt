/*
 * Turns a favorites load state into list rows for a list view model: optional banner and title
 * rows, then either a progress row or one container per recipe followed by a padding row.
 * Subclasses decide on the banner and title.
 */
package favorites.list

import app.list.RecipeCardListener
import app.list2.BaseListViewModel
import app.list2.Container
import ui.progressItem as createViewTypeItem
import com.garritia.tdg.R
import com.gardenor.food.model.AbstractRecipe
import favorite.LoadState
import kotlinx.coroutines.flow.MutableStateFlow

abstract class FavoritesListItems : BaseListViewModel<AbstractRecipe>(), RecipeCardListener {

    /**
     * Loading is treated as empty.
     */
    fun isFavoritesEmpty(favorites: LoadState<List<AbstractRecipe>>) = when (favorites) {
        LoadState.Loading -> true
        is LoadState.Success -> favorites.data.isEmpty()
    }

    abstract val hasBanner: Boolean
    abstract val hasTitle: Boolean

    /** Whether the favorites are still being read. */
    val loading = MutableStateFlow(true)

    fun showLoading() {
        loading.value = true
    }

    fun showContent() {
        loading.value = false
    }

    fun buildItems(favorites: LoadState<List<AbstractRecipe>>): ArrayList<Container<*>> {
        val list = ArrayList<Container<*>>()

        if (hasBanner) {
            list.add(createViewTypeItem(R.id.el_banner_header_view_type))
        }

        if (hasTitle) {
            list.add(createViewTypeItem(R.id.title_view_type))
        }

        // Example: with a banner, no title and a Success of two recipes, the rows are banner,
        // recipe 0, recipe 1 and padding. With Loading, they are banner and progress.
        when (favorites) {
            LoadState.Loading -> createViewTypeItem(R.id.el_progress_view_type)
            is LoadState.Success -> {
                favorites.data.forEachIndexed { index, recipeItem ->
                    list.add(Container(recipeItem, index))
                }
                createViewTypeItem(R.id.el_padding_view_type)
            }
            else -> return list
        }.also { list.add(it) }

        return list
    }
}
