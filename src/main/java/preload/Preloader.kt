package preload

/** One piece of data that PreloadWorker loads ahead of time, at night, so that screens open on it. */
interface Preloader {
    suspend fun run()
}
