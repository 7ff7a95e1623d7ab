package app.store

/** Makes the key under which a store reads its current entry. */
abstract class StoreKeyProvider<K>(protected val config: StoreConfig) {

    abstract fun createKey(): K
}
