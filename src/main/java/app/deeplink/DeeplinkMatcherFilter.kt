package app.deeplink

import com.gardenor.food.deeplink.DeeplinkMatcher
import com.gardenor.food.deeplink.DeeplinkResolver

/** Keeps the matchers that open links of [kind]. */
class DeeplinkMatcherFilter(private val resolver: DeeplinkResolver, private val kind: DeeplinkKind) :
    (DeeplinkMatcher) -> Boolean {
    override fun invoke(matcher: DeeplinkMatcher): Boolean = matcher.handles(kind)
}
