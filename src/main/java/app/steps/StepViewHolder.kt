package app.steps

import androidx.lifecycle.LifecycleOwner
import app.binding.ItemRecipeStepBinding
import app.list2.BindingViewHolder
import app.recipe2.StepCheckChangeListener

/** The recipe page's preparation step row (RecipeAdapter): a tick on its check box marks the steps done up to it. */
class StepViewHolder(val binding: ItemRecipeStepBinding, lifecycleOwner: LifecycleOwner) : BindingViewHolder(binding, lifecycleOwner) {
    init {
        binding.check.setOnCheckedChangeListener(StepCheckChangeListener(this))
    }
}
