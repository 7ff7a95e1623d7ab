package extensions

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Photo

/** The recipe's main photo: its cover, else its video's cover (as [AbstractRecipe.imageRef] shows it). */
fun AbstractRecipe.mainPhoto(): Photo? = photo ?: video?.cover
