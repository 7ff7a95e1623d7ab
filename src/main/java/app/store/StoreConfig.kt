package app.store

/** What a store's key provider is set up with; the providers here make their keys from the date alone. */
class StoreConfig
