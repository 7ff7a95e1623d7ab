package specialpage

import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Tag

/** A tag of the special page as one row of recipes, under its title (without its call-to-action prefix). */
data class TagSection(val id: Long, val title: String, val recipes: List<LightRecipe>)

/** What the special page shows of one of its parts: its label, its tags as rows, and its call-to-action tags. */
data class PartSection(val label: String, val tags: List<TagSection>, val cta: List<Tag>)
