package app.di

/**
 * Marks the objects whose static functions build the instances that the app's components hand out.
 */
interface ProviderFactory
