package provision

/** The graph's providers are Dagger's. */
typealias InstanceProvider<T> = javax.inject.Provider<T>
