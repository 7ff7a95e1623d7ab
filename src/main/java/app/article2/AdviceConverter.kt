/*
 * Room converter that stores an Advice as its original HTML and rebuilds it by reparsing that HTML
 * with the resolver.
 */
package app.article2

import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.model.Advice
import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter

/**
 * Provided converter, so an instance must be given to the database builder.
 */
@ProvidedTypeConverter
class AdviceConverter(private val pathManager: DeeplinkResolver) {
    @TypeConverter
    fun unwrapValue(value: String): Advice {
        return value.parseAdvice(pathManager)
    }

    @TypeConverter
    fun wrapValue(value: Advice): String = value.originalContent
}
