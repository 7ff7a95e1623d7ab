/*
 * Supplies a ViewPager2 with one fragment per container in items. Classic-type containers become a
 * RecipeFragment that gets an ItemInfo argument. Every other container becomes a ProgressFragment.
 * Stable ids come from recipe ids, and -1 marks items that are not recipes.
 */
package app.recipe.paging

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.list2.Container
import com.garritia.tdg.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.RecipeFragment
import com.gardenor.food.tagging.source.RecipeSource

class RecipePagerAdapter(
    activity: FragmentActivity,
    private val recipeSource: RecipeSource,
    private val sourceTag: String?
) : FragmentStateAdapter(activity) {

    /**
     * This is a plain property with no notify call, and every override reads the list directly.
     */
    var items: List<Container<*>> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long =
        (items[position].content as? AbstractRecipe)?.id ?: -1L

    /**
     * All non-recipe items share the id -1, so -1 counts as present while any progress-type
     * container remains.
     */
    override fun containsItem(itemId: Long): Boolean =
        if (itemId == -1L) {
            items.any { it.type == R.id.el_progress_view_type }
        } else {
            items.any { (it.content as? AbstractRecipe)?.id == itemId }
        }

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        val itemType = item.type
        val itemData = item.content

        // Only the type is checked here, so a classic container must hold an AbstractRecipe or the
        // cast throws.
        return if (itemType == R.id.el_classic_view_type) {
            val recipe = itemData as AbstractRecipe
            RecipeFragment().apply {
                val info =
                    ItemInfo.Single.Item(recipe, recipeSource, sourceTag).asSingle()
                arguments = bundleOf("info" to info)
            }
        } else {
            ProgressFragment()
        }
    }

    fun hasClassicRecipe(): Boolean =
        items.any { it.type == R.id.el_classic_view_type }
}
