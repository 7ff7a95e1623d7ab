package registry

/**
 * The components found in the manifest, by name, in the order they were found.
 */
object ComponentRegistry {

    val lock = Any()

    /** Set once discovery has run, so that it runs once per process. */
    @Volatile
    var initialized = false

    val components: MutableMap<String, Component> = LinkedHashMap()
}
