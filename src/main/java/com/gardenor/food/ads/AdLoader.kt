package com.gardenor.food.ads

import ads.callbacks.AdCallbacks

/** Loads the ads of a list's slots: each request ([Args]) may give an ad ([A]), destroyed once the list lets it go. */
interface AdLoader<A, Args> {
    fun loadAd(adArgs: Args, listener: AdCallbacks.Listener, fallback: AdCallbacks.Completion)

    fun destroyAd(ad: A)

    fun destroy()
}
