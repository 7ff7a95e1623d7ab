/*
 * Adapts the recipe view model's Container rows to a RecyclerView, where each row's type picks the
 * layout, the holder kind and the object bound to it. onCreateViewHolder and onBindViewHolder
 * branch on the same view type. The preparation header is a bare ComposeView whose content is set
 * at bind time, and the step row gets a StepViewHolder. Every other row is inflated through data
 * binding, with a plain view as the fallback. Binding wraps raw content in per-row state objects
 * for the view model's own types, binds comments through createItem and clears anything else.
 * onViewRecycled undoes the binding.
 */
package app.recipe2

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import app.coroutines.emitInScope
import app.food.AppTheme
import recipe.timer.PreparationSection
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.ItemRecipeHeaderContainerBinding
import app.binding.ItemRecipeStepBinding
import app.steps.StepViewHolder
import app.list2.BindingViewHolder
import app.list2.Container
import app.recipe.items.AdviceItem
import app.recipe.items.CommentItem
import app.recipe.items.DescriptionItem
import app.recipe.items.NutritionHeaderItem
import app.recipe.items.NutritionPropertyItem
import app.recipe.items.PortionsItem
import app.recipe.items.RecipeSectionsState
import app.recipe.items.ShareItem
import app.recipe.items.StepItem
import app.recipe.items.ToolItemState
import app.recipe.items.ToolsSubtitleItem
import app.recipe.items.UserRatingState
import app.poll.PollChoiceItem
import app.poll.PollEmailItem
import app.poll.PollEndItem
import com.garritia.tdg.R
import com.gardenor.food.model.Advice
import com.gardenor.food.model.Comment
import com.gardenor.food.model.PollStep
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.Serving
import com.gardenor.food.model.Step
import com.gardenor.food.recipe.full.RecipeFragment
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.recipe.full.header.HeaderViewModel
import recipeitems.NutritionPropertyItem as NutritionalValueInfo
import recipeitems.PortionsItem as PortionInfo
import recipeitems.RecipeDescriptionItem as DescriptionInfo
import recipeitems.ToolItem as ToolInfo
import relatedrecipes.RelatedRecipesItem

/**
 * The recipe page's rows (RecipeViewModel.getItems), each inflated from [getLayoutId] through the
 * data-binding mapper and bound with its row item; the comments get a [CommentItem].
 */
class RecipeAdapter(private val fragment: RecipeFragment) : ListAdapter<Container<*>, BindingViewHolder>(RowDiff(fragment.viewModel)) {

    /**
     * Read once at construction and shared with the diff callback and every bound state object.
     */
    val viewModel = fragment.viewModel
    /**
     * Read at construction, so the adapter must be created while the fragment has a view, because
     * viewLifecycleOwner throws otherwise. Every holder observes this owner.
     */
    val lifecycleOwner = fragment.viewLifecycleOwner

    /**
     * Identity is decided by the view model and contents by Container equality. A row whose
     * identity matches but whose content changed is rebound in place rather than removed and
     * inserted.
     */
    private class RowDiff(private val viewModel: RecipeViewModel) : DiffUtil.ItemCallback<Container<*>>() {
        override fun areItemsTheSame(oldItem: Container<*>, newItem: Container<*>) = viewModel.areItemsSame(oldItem, newItem)
        override fun areContentsTheSame(oldItem: Container<*>, newItem: Container<*>) = oldItem == newItem
    }

    /**
     * The Container's type serves as the view type and also as the key for getLayoutId and for the
     * binding switch.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type

    /**
     * Banner types share one layout, and ingredient and equipment rows share item_tool. Any
     * unlisted type, the el_classic_view_type comments included, gets the comment layout. The
     * progress type is diverted in onCreateViewHolder before reaching this.
     */
    fun getLayoutId(viewType: Int) = when (viewType) {
        R.id.recipe_comments_title_view_type -> R.layout.item_recipe_comments_title
        R.id.recipe_rating_view_type -> R.layout.item_recipe_user_rating
        R.id.dfp_banner_view_type, R.id.recipe_banner_view_type -> R.layout.item_native_banner
        R.id.recipe_poll_end_view_type -> R.layout.item_poll_end
        R.id.recipe_poll_email_view_type -> R.layout.item_poll_email
        R.id.recipe_poll_choice_step_view_type -> R.layout.item_poll_choice
        R.id.recipe_header_view_type -> R.layout.item_recipe_header_container
        R.id.recipe_related_recipes_view_type -> R.layout.item_related_recipes_container
        R.id.el_error_view_type -> R.layout.item_error
        R.id.recipe_description_view_type -> R.layout.item_recipe_description
        R.id.recipe_tools_single_title_view_type -> R.layout.item_recipe_single_tool_title
        R.id.recipe_tools_title_view_type -> R.layout.item_recipe_tools_title
        R.id.recipe_tools_subtitle_view_type -> R.layout.item_recipe_tools_subtitle
        R.id.recipe_ingredient_view_type, R.id.recipe_equipment_view_type -> R.layout.item_tool
        R.id.recipe_portions_view_type -> R.layout.item_recipe_serving
        R.id.recipe_share_view_type -> R.layout.item_recipe_share
        R.id.recipe_advice_view_type -> R.layout.item_recipe_advice
        R.id.recipe_nutrition_header_view_type -> R.layout.item_recipe_nutritional_header
        R.id.recipe_nutrition_property_view_type -> R.layout.item_recipe_nutritional_value
        R.id.recipe_step_view_type -> R.layout.item_recipe_step
        else -> R.layout.item_recipe_comment
    }

    /**
     * Wraps a comment with the view model so the bound row can call back into it.
     */
    fun createItem(item: Comment) = CommentItem(item, viewModel)

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // The holder's view type is the one it was created for, so it matches the branch taken in
        // onCreateViewHolder.
        val it = holder.itemViewType
        // Checked first because this holder carries a ComposeView and no binding. Each bind
        // replaces the composition with one for the current Recipe content.
        if (it == R.id.recipe_preparation_header_view_type) {
            val recipe = getItem(position).content as Recipe
            (holder.itemView as ComposeView).setContent { AppTheme { PreparationHeader(recipe) } }
            return
        }
        // Only the view model's own view types are bound here; the comments and the other rows
        // are bound below.
        if (it in viewModel.getViewTypes()) {
            val i = getItem(position)
            // Item types without a dedicated state are bound with their raw content
            val content = when (i.type) {
                // A new header state is built on every bind, and requireContext throws if the
                // fragment is detached.
                R.id.recipe_header_view_type -> HeaderViewModel(fragment.requireContext(), i.content as HeaderInfo, viewModel)
                R.id.recipe_description_view_type -> DescriptionItem(i.content as DescriptionInfo, viewModel, fragment.context)
                R.id.recipe_ingredient_view_type, R.id.recipe_equipment_view_type -> ToolItemState(i.content as ToolInfo, viewModel)
                R.id.recipe_portions_view_type -> PortionsItem(i.content as PortionInfo, viewModel)
                R.id.recipe_share_view_type -> ShareItem(i.content as Recipe, viewModel)
                R.id.recipe_advice_view_type -> AdviceItem(i.content as Advice, viewModel)
                R.id.recipe_nutrition_header_view_type -> NutritionHeaderItem(i.content as Serving)
                R.id.recipe_nutrition_property_view_type -> NutritionPropertyItem(i.content as NutritionalValueInfo)
                R.id.recipe_tools_title_view_type, R.id.recipe_tools_single_title_view_type -> RecipeSectionsState(i.content as Recipe, viewModel)
                R.id.recipe_tools_subtitle_view_type -> ToolsSubtitleItem(i.content as String)
                // The step state receives the row's index as well as its Step.
                R.id.recipe_step_view_type -> StepItem(i.content as Step, i.index, viewModel)
                R.id.recipe_poll_choice_step_view_type -> PollChoiceItem(i.content as PollStep.Boolean, viewModel)
                // The poll end, poll email and rating rows read everything from the view model,
                // and their content is not used.
                R.id.recipe_poll_end_view_type -> PollEndItem(viewModel)
                R.id.recipe_poll_email_view_type -> PollEmailItem(viewModel)
                R.id.recipe_rating_view_type -> UserRatingState(viewModel)
                R.id.recipe_related_recipes_view_type -> RelatedRecipesItem(i.content as Long, viewModel)
                else -> i.content
            }
            // Null content, which is only possible through the else branch, falls through. An
            // el_classic_view_type row is then bound as a comment, and any other row has its
            // binding cleared.
            if (content != null) {
                holder.bind(content)
                return
            }
        }
        // The comments and the other rows (progress, error, the banners' places).
        if (it == R.id.el_classic_view_type) holder.bind(createItem(getItem(position).content as Comment)) else holder.clearBinding()
    }

    /**
     * Recomposes when the tooltip flag changes, because that flag is collected as Compose state.
     */
    @Composable
    private fun PreparationHeader(recipe: Recipe) {
        val tooltipVisible by viewModel.canShowStepByStepTooltip.collectAsState()
        // The step-by-step button is shown only when the recipe has steps, while the timer button
        // is always shown. Starting the timer emits Unit into timerEvents through the view model's
        // scope.
        PreparationSection(
            details = recipe.timeDetails,
            showStepByStep = recipe.steps.items.isNotEmpty(),
            showStartTimer = true,
            stepByStepTooltipVisible = tooltipVisible,
            onStartStepByStep = viewModel::onCookingMode,
            onStartTimer = { viewModel.timerEvents.emitInScope(viewModel, Unit) },
            onStepByStepTooltipDismiss = viewModel::onStepByStepTooltipShown,
        )
    }

    /**
     * Kept separate because getLayoutId would map the progress type to the comment layout.
     */
    fun getProgressLayoutId(): Int = R.layout.item_recipe_progress

    /**
     * Inside with(fragment), layoutInflater and requireContext resolve on the fragment. Holders
     * are given the adapter's stored lifecycle owner through the qualified reference.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder = with(fragment) {
        when (viewType) {
            // The preparation header: its times, the step-by-step button (with its tooltip) and the timer's.
            R.id.recipe_preparation_header_view_type -> BindingViewHolder(ComposeView(requireContext()), this@RecipeAdapter.lifecycleOwner)
            // The step row: its check box's ticks go to the view model.
            R.id.recipe_step_view_type -> StepViewHolder(DataBindingUtil.inflate<ItemRecipeStepBinding>(layoutInflater, getLayoutId(viewType), parent, false), this@RecipeAdapter.lifecycleOwner)
            else -> {
                // The progress type needs this check because getLayoutId has no case for it.
                val layoutId = if (viewType == R.id.el_progress_view_type) getProgressLayoutId() else getLayoutId(viewType)
                // DataBindingUtil.inflate returns null for a layout without data binding. The
                // elvis below then inflates a plain view, so every layout yields a holder.
                DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layoutId, parent, false)
                    // The header's video slide hands its player container to the page.
                    ?.also { (it as? ItemRecipeHeaderContainerBinding)?.header?.embedPlayerViewListener = fragment }
                    ?.let { BindingViewHolder(it, this@RecipeAdapter.lifecycleOwner) }
                    ?: BindingViewHolder(layoutInflater.inflate(layoutId, parent, false), this@RecipeAdapter.lifecycleOwner)
            }
        }
    }

    /**
     * Unbinding on recycle stops the old row's binding from updating a view that is about to show
     * another item.
     */
    override fun onViewRecycled(holder: BindingViewHolder) = holder.unbind()
}
