package ads.loader

/** Told when an ad that was opened is closed again. */
interface FallbackListener {
    fun onClosed()
}
