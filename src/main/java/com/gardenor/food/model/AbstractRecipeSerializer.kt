/*
 * Decodes recipe JSON as either Recipe or LightRecipe by looking at the object's keys before
 * decoding, so callers can read both shapes through AbstractRecipe.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

internal object AbstractRecipeSerializer : JsonContentPolymorphicSerializer<AbstractRecipe>(AbstractRecipe::class) {
    // Only full recipes carry any of these keys
    private val recipeKeys = arrayOf("ingredientsByStep", "equipments", "steps")

    override fun selectDeserializer(element: JsonElement): KSerializer<out AbstractRecipe> = run {
        // A non-object element makes jsonObject throw. An object with none of the keys, such as an
        // empty one, decodes as LightRecipe.
        if (element.jsonObject.keys.run { recipeKeys.any { it in this } }) Recipe.serializer() else LightRecipe.serializer()
    }

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("recipe")
}
