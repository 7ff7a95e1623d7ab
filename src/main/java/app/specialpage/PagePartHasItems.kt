/*
 * True when any tag of the part has items; false when it has no tags.
 */
package app.specialpage

import com.gardenor.food.model.PagePart

val PagePart.hasItems get() = tags.any { it.hasItems }
