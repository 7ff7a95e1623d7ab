package app.recipe2

import android.view.ViewGroup
import androidx.core.view.get
import androidx.databinding.ViewDataBinding
import app.binding.ItemRecipeHeaderContainerBinding
import app.binding.ItemRelatedRecipesBinding
import app.binding.BindingViewHolder as DataBindingViewHolder
import app.list2.BindingViewHolder
import app.list.BaseAdListAdapter
import recipe.timer.PreparationViewHolder
import app.recipe.items.AdviceItem
import app.recipe.items.CommentItem
import app.recipe.items.DescriptionItem
import app.recipe.items.NutritionHeaderItem
import app.recipe.items.NutritionPropertyItem
import app.recipe.items.PortionsItem
import app.recipe.items.PreparationHeaderItem
import app.recipe.items.RecipeSectionsState
import app.recipe.items.ShareItem
import app.recipe.items.StepItem
import app.recipe.items.ToolItemState
import app.recipe.items.ToolsSubtitleItem
import app.recipe.items.UserRatingState
import app.poll.PollChoiceItem
import app.poll.PollController
import app.poll.PollEmailItem
import app.poll.PollEndItem
import app.related.RelatedRecipesItem
import com.garritia.tdg.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.model.Advice
import com.gardenor.food.model.Comment
import com.gardenor.food.model.PollStep
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.Serving
import com.gardenor.food.model.Step
import com.gardenor.food.recipe.full.RecipeFragment
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.recipe.full.header.HeaderViewModel
import dagger.hilt.android.internal.managers.ViewComponentManager

class RecipeAdapter(private val fragment: RecipeFragment) : BaseAdListAdapter<Comment, RecipeViewModel>.ItemAdapter() {

    /**
     * Several view types share one layout; anything unlisted, including comments, falls back to
     * the comment row.
     */
    override fun getLayoutId(viewType: Int) = when (viewType) {
        R.id.recipe_comments_title_view_type -> R.layout.item_recipe_comments_title
        R.id.recipe_rating_view_type -> R.layout.item_recipe_user_rating
        R.id.dfp_banner_view_type, R.id.recipe_banner_view_type -> R.layout.item_native_banner
        R.id.recipe_poll_end_view_type -> R.layout.item_poll_end
        R.id.recipe_poll_email_view_type -> R.layout.item_poll_email
        R.id.recipe_poll_choice_step_view_type -> R.layout.item_poll_choice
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
     * Requires the adapter's view model to implement CommentItem.Listener, otherwise this cast
     * throws.
     */
    override fun createItem(item: Comment) = CommentItem(item, viewModel as CommentItem.Listener)

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding?>, position: Int) {
        val viewModel = viewModel as RecipeViewModel
        val it = holder.itemViewType
        // Only view types in VIEW_TYPES are bound here; all others go to the base adapter's
        // binding.
        if (it in viewModel.VIEW_TYPES) {
            val i = getItem(position)
            // Item types without a dedicated state are bound with their raw content
            val content = when (i.type) {
                // requireContext throws if the fragment is no longer attached when the row is
                // bound.
                R.id.recipe_header_view_type -> HeaderViewModel(fragment.requireContext(), i.content as HeaderInfo, viewModel)
                R.id.recipe_description_view_type -> DescriptionItem(i.content as DescriptionInfo, viewModel, fragment.context as ViewComponentManager.FragmentContextWrapper?)
                R.id.recipe_ingredient_view_type, R.id.recipe_equipment_view_type -> ToolItemState(i.content as ToolInfo, viewModel)
                R.id.recipe_portions_view_type -> PortionsItem(i.content as PortionInfo, viewModel)
                R.id.recipe_share_view_type -> ShareItem(i.content as Recipe, viewModel)
                R.id.recipe_advice_view_type -> AdviceItem(i.content as Advice, viewModel)
                R.id.recipe_nutrition_header_view_type -> NutritionHeaderItem(i.content as Serving)
                R.id.recipe_nutrition_property_view_type -> NutritionPropertyItem(i.content as NutritionalValueInfo)
                R.id.recipe_preparation_header_view_type -> PreparationHeaderItem(i.content as Recipe, viewModel)
                R.id.recipe_related_recipes_view_type -> RelatedRecipesItem(viewModel, i.content as Long)
                R.id.recipe_tools_title_view_type, R.id.recipe_tools_single_title_view_type -> RecipeSectionsState(i.content as Recipe, viewModel)
                R.id.recipe_tools_subtitle_view_type -> ToolsSubtitleItem(i.content as String)
                R.id.recipe_step_view_type -> StepItem(i.content as Step, i.initialIndex, viewModel)
                // The poll rows require the view model to also implement PollController.
                R.id.recipe_poll_choice_step_view_type -> PollChoiceItem(i.content as PollStep.Boolean, viewModel as PollController)
                R.id.recipe_poll_end_view_type -> PollEndItem(viewModel as PollController)
                R.id.recipe_poll_email_view_type -> PollEmailItem(viewModel as PollController)
                R.id.recipe_rating_view_type -> UserRatingState(viewModel)
                else -> i.content
            }
            when (content) {
                is AdManager.AdPlacementKind -> {
                    // RECIPE_TOP is skipped because its holder already wraps the banner container
                    // from onCreateViewHolder. It falls through to the normal bind.
                    if (content != AdManager.AdPlacementKind.RECIPE_TOP) {
                        val container = holder.itemView as ViewGroup
                        val bannerContainer = fragment.getBannerContainer(content)
                        // The banner container is a single shared view. It is re-attached only
                        // when this row does not already hold it as its only child, so rebinding
                        // the same row does not churn the layout.
                        if (container.childCount != 1 || container[0] !== bannerContainer) {
                            container.removeAllViews()
                            (bannerContainer.parent as? ViewGroup)?.removeView(bannerContainer)
                            container.addView(bannerContainer)
                        }
                        return
                    }
                }
            }
            // A null content falls through to the base adapter's binding.
            if (content != null) {
                holder.bind(content)
                return
            }
        }
        super.onBindViewHolder(holder, position)
    }

    override fun getProgressLayoutId(): Int = R.layout.item_recipe_progress

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> = with(fragment) {
        when (viewType) {
            // The header holder uses the adapter's lifecycle owner explicitly, since inside
            // with(fragment) the name would otherwise be ambiguous.
            R.id.recipe_header_view_type -> with(ItemRecipeHeaderContainerBinding.inflate(layoutInflater, parent, false)) {
                header.setEmbedPlayerViewListener(fragment)
                DataBindingViewHolder(this, this@RecipeAdapter.lifecycleOwner)
            }
            R.id.recipe_top_banner_view_type -> BindingViewHolder<ViewDataBinding>(getBannerContainer(AdManager.AdPlacementKind.RECIPE_TOP), lifecycleOwner)
            R.id.recipe_related_recipes_view_type -> DataBindingViewHolder(ItemRelatedRecipesBinding.inflate(layoutInflater, parent, false), lifecycleOwner)
            // The preparation header is tied to the fragment's view lifecycle rather than the
            // adapter's.
            R.id.recipe_preparation_header_view_type -> viewLifecycleOwner.let { PreparationViewHolder(requireContext(), it) }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
