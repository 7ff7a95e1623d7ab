package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.garritia.tdg.R

/**
 * Data binding of item_related_recipes_container: the recipe page's row of related recipes, under
 * its title. Its item (the related recipes' list state, app.related.RelatedRecipesItem) and list
 * view (RelatedRecipeListView) wait for the list generation they are written for; until then it
 * binds no variable.
 */
class ItemRelatedRecipesContainerBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val title: TextView = root.requireViewById<TextView>(R.id.title)

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
