package app.search2

import com.google.common.collect.Multimap
import com.google.common.collect.SetMultimap

class ImmutableMapAdapter(
	original: Multimap<String, String>
) : AbstractMap<String, String>() {
	private val original: Multimap<String, String> = original

	// A set multimap already exposes its entries as a set; other multimaps are copied into one
	override val entries: Set<Map.Entry<String, String>>
		get() = if (original is SetMultimap) {
			original.entries()
		} else {
			original.entries().toSet()
		}
}
