package adstatus

/**
 * Whether Criteo started, set by CriteoInitializer.
 */
object CriteoStatus {
    @Volatile
    @JvmField
    var initialized = false
}
