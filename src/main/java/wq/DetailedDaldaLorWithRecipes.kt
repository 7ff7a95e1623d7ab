package wq

import com.gardenor.food.model.DetailedDaldaLor

/** A detailed brand channel read back with its sections (the channel's own sections list is empty). */
data class DetailedDaldaLorWithRecipes(
    val channel: DetailedDaldaLor,
    val sections: List<DaldaLorSectionWithItems>,
)
