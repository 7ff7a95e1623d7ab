package ads.callbacks

import ads.loader.AdLoadListener
import ads.loader.FallbackListener

/** The callbacks that a list hands its ad loader with each request. */
interface AdCallbacks {
    interface Listener : AdLoadListener<Any>

    interface Completion : FallbackListener
}
