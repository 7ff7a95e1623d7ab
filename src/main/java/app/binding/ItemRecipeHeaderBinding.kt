package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import com.garritia.tdg.R

/**
 * Data binding of item_recipe_header: the pager of the recipe header's slides. It binds no
 * variable: the header view (its PagerConfig) hands the view model to the pager.
 */
class ItemRecipeHeaderBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val pager: ViewPager2 = root.requireViewById<ViewPager2>(R.id.pager)

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
