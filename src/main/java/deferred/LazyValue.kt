package deferred

/** A value built on first use, once: Dagger's lazy. */
typealias LazyValue<T> = dagger.Lazy<T>
