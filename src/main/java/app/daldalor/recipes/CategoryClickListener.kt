/*
 * Turns a tapped row into a category change: its position indexes the given list, the pick goes
 * into the bound view model's flow, then a reload runs there.
 */
package app.daldalor.recipes

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.viewModelScope
import app.list2.BindingViewHolder
import com.gardenor.food.databinding.RecipeCategoriesBinding
import com.gardenor.food.model.DaldaLorRecipeCategory
import kotlinx.coroutines.launch

class CategoryClickListener(
    private val categoryHost: BindingViewHolder,
    private val categories: List<DaldaLorRecipeCategory>
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val category = categories[position]

        (categoryHost.dataBinding as RecipeCategoriesBinding).recipeListViewModel?.let {
            it.categoryFlow.value = category
            it.viewModelScope.launch {
                it.updateCategory()
            }
        }
    }
}
