package app.article2

import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.model.Advice
import encoder.BaseEncoder

/**
 * Stores originalContent, and reading the value parses it again.
 */
class AdviceConverter(private val pathManager: DeeplinkResolver) : BaseEncoder<Advice, String>() {
    override fun unwrapValue(value: String): Advice {
        return value.parseAdvice(pathManager)
    }

    override fun wrapValue(value: Advice): String = value.originalContent
}
