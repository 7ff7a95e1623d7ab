package specialpage

import app.specialpage.hasItems
import com.gardenor.food.model.PagePart
import com.gardenor.food.page.SpecialPageViewModel
import com.gardenor.food.page.TagToRecipeListMapper

/** Maps a part of the special page to its section: the tags that have items, as rows of recipes. */
class StoreViewProperty(private val viewModel: SpecialPageViewModel) : (PagePart) -> PartSection {
    override fun invoke(part: PagePart): PartSection =
        PartSection(part.label, part.tags.filter { it.hasItems }.map(TagToRecipeListMapper(viewModel)), part.cta)
}
