/*
 * A tag has items only when its item list is non-empty.
 */
package app.specialpage

import com.gardenor.food.model.Tag

val Tag.hasItems get() = items.isNotEmpty()
